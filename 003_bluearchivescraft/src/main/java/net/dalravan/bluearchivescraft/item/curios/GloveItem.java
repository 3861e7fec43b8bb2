/*
 * Defines a wearable that raises all damage dealt by a percentage stored under ExtraAttackDamage,
 * defaulting to 0.15 and scaled by 1.1 per UltimateLevel point. It defines no curioTick and no
 * attribute modifier. In this class the value therefore only reaches the tooltip, through the
 * inherited getBonus, and any external caller of getAdditionalAttributes.
 */
package net.dalravan.bluearchivescraft.item.curios;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GloveItem extends CuriosItem {

    public GloveItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level p_41422_, List<Component> toolTip, TooltipFlag flag) {
        super.m_7373_(itemStack, p_41422_, toolTip, flag);
        toolTip.add(Component.m_237113_(""));
        toolTip.add(Component.m_237113_("§a" + "造成的所有伤害额外增加" + this.getBonus(itemStack) + "%"));
    }

    @Override
    public float getUltimateIncreaseValue() {
        // 0.05 × 2 = 0.1.
        return this.increaseValue() * 2;
    }

    @NotNull
    @Override
    public Component m_7626_(ItemStack p_41455_) {
        return Component.m_237113_("手套");
    }

    @Override
    public float getAdditionalAttributes(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // The first read writes 0.15 into the tag, so the stack holds a value from then on.
        if (!tag.m_128441_("ExtraAttackDamage")) {
            tag.m_128350_("ExtraAttackDamage", 0.15f);
        }
        float base = tag.m_128457_("ExtraAttackDamage"); // 基础增幅（如 0.2 表示 20% 加成）
        int level = tag.m_128441_("UltimateLevel") ? tag.m_128451_("UltimateLevel") : 0; // 获取强化等级
        float multiplier = (float) Math.pow(1.1, level); // 每级增加 10%
        // At level 1 this returns 0.15 × 1.1 = 0.165.
        return base * multiplier;
    }

    @Override
    public float increaseValue() {
        return 0.05F;
    }

    @Override
    public void setAdditionalAttributes(ItemStack itemStack, float value) {
        itemStack.m_41784_().m_128350_("ExtraAttackDamage", value);
    }
}

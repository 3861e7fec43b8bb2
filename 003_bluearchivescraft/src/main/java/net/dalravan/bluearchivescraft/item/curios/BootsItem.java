/*
 * Defines a wearable that speeds up movement by a percentage kept in the stack's tag under
 * ExtraMoveSpeed, defaulting to 0.15. Each curio tick marks the wearer with hasBOOTS and pushes a
 * MULTIPLY_BASE modifier, built from the level-scaled value, to CuriosUtil for the attribute
 * passed. The stored figure is a base, and every read multiplies it by 1.1 per UltimateLevel
 * point.
 */
package net.dalravan.bluearchivescraft.item.curios;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class BootsItem extends CuriosItem {

    public BootsItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @NotNull
    @Override
    public Component m_7626_(ItemStack p_41455_) {
        return Component.m_237113_("鞋子");
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level p_41422_, List<Component> toolTip, TooltipFlag flag) {
        super.m_7373_(itemStack, p_41422_, toolTip, flag);
        toolTip.add(Component.m_237113_(""));
        toolTip.add(Component.m_237113_("§a" + "移动速度加" + this.getBonus(itemStack) + "%"));
    }

    @Override
    public float getUltimateIncreaseValue() {
        // 0.05 × 2 = 0.1.
        return this.increaseValue() * 2;
    }

    //唯一的UUID
    private static final UUID MOVE_MODIFIER_ID = UUID.fromString("f56a5488-65aa-42ec-a945-2fd21dec8845");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        LivingEntity livingEntity = slotContext.entity();
        //为每个穿戴它的玩家添加标记
        livingEntity.getPersistentData().m_128379_("hasBOOTS", true);
        // Because the UUID never changes, the modifier applied on each tick has the same identity
        // as the one from the previous tick, even when its amount has changed.
        CuriosUtil.addAttributeAndRemoveOld(livingEntity, MODIFIER(this.getAdditionalAttributes(stack)), Attributes.f_22279_);
    }

    /**
     * MULTIPLY_BASE adds value × base speed, so 0.15 gives 15% more than the entity's base
     * movement speed.
     */
    public static AttributeModifier MODIFIER(float value) {
        return new AttributeModifier(MOVE_MODIFIER_ID, "增加移动速度"
                , value,
                AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @Override
    public float getAdditionalAttributes(ItemStack stack) {
        //设置默认属性
        CompoundTag tag = stack.m_41784_();
        // Lazily seeds 0.15 so that a fresh stack yields a usable modifier on its very first tick.
        if (!tag.m_128441_("ExtraMoveSpeed")) {
            tag.m_128350_("ExtraMoveSpeed", 0.15f);
        }
        float base = tag.m_128457_("ExtraMoveSpeed"); // 基础增幅（如 0.2 表示 20% 加成）
        int level = tag.m_128441_("UltimateLevel") ? tag.m_128451_("UltimateLevel") : 0; // 获取强化等级
        // Level 1 gives 1.1, so the default 0.15 becomes 0.165.
        float multiplier = (float) Math.pow(1.1, level); // 每级增加 10%
        return base * multiplier;
    }

    @Override
    public float increaseValue() {
        return 0.05f;
    }

    @Override
    public void setAdditionalAttributes(ItemStack itemStack, float value) {
        // Overwrites the base only; UltimateLevel is left alone and still multiplies this value on
        // the next read.
        itemStack.m_41784_().m_128350_("ExtraMoveSpeed", value);
    }
}

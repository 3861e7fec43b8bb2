/*
 * Defines a wearable that adds a flat amount of damage rather than a percentage. The amount is
 * stored under ExtraDamage, defaults to 10, and is multiplied by 1.1 per UltimateLevel point. Each
 * tick sets hasCAP and refreshes an ADDITION modifier with that amount. The tooltip prints
 * getAdditionalAttributes directly instead of getBonus, so it shows points, not a percentage.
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

public class CapItem extends CuriosItem {

    public CapItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @NotNull
    @Override
    public Component m_7626_(@NotNull ItemStack p_41455_) {
        return Component.m_237113_("帽子");
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level p_41422_, List<Component> toolTip, @NotNull TooltipFlag flag) {
        super.m_7373_(itemStack, p_41422_, toolTip, flag);
        toolTip.add(Component.m_237113_(""));
        // The printed figure includes the level multiplier, so at level 1 the default reads 11.0
        // points.
        toolTip.add(Component.m_237113_("§a" + "增加" + this.getAdditionalAttributes(itemStack) + "点造成的额外伤害"));
    }

    @Override
    public void setAdditionalAttributes(ItemStack stack, float damage) {
        if (!stack.m_41784_().m_128441_("ExtraDamage")) {
            //默认增加10点伤害
            stack.m_41784_().m_128350_("ExtraDamage", 10f);
        }
        // This final write always wins, so the stored value after the call is exactly damage
        // whatever was there before.
        stack.m_41784_().m_128350_("ExtraDamage", damage);
    }

    //唯一的UUID
    private static final UUID MODIFIER_ID = UUID.fromString("1ab5ff7a-8abf-46b3-91e3-45b11cc1b0df");

    @Override
    public float getAdditionalAttributes(ItemStack stack) {
        //设置默认属性
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("ExtraDamage")) {
            tag.m_128350_("ExtraDamage", 10f);
        }
        float base = tag.m_128457_("ExtraDamage"); // 基础额外伤害
        int level = tag.m_128441_("UltimateLevel") ? tag.m_128451_("UltimateLevel") : 0; // 获取强化等级
        float multiplier = (float) Math.pow(1.1, level); // 每级增加 10%
        // Level 2 gives 10 × 1.21 = 12.1 extra damage.
        return base * multiplier;
    }

    @Override
    public float getUltimateIncreaseValue() {
        // With increaseValue at 5 this is 10 points.
        return this.increaseValue() * 2;
    }

    @Override
    public float increaseValue() {
        return 5;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        LivingEntity livingEntity = slotContext.entity();
        livingEntity.getPersistentData().m_128379_("hasCAP", true);
        // The tag is read on every tick, so stored changes reach the attribute without
        // re-equipping.
        CuriosUtil.addAttributeAndRemoveOld(livingEntity, MODIFIER(this.getAdditionalAttributes(stack)), Attributes.f_22281_);
    }


    /**
     * ADDITION adds damage as raw points to the attribute value, unlike the MULTIPLY_BASE curios,
     * so the amount is used as-is.
     */
    public static AttributeModifier MODIFIER(float damage) {
        return new AttributeModifier(MODIFIER_ID, "增加伤害"
                , damage,
                AttributeModifier.Operation.ADDITION);
    }
}

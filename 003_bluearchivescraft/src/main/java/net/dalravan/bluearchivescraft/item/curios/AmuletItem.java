/*
 * Defines a wearable that raises the wearer's maximum health by a percentage stored on the item
 * stack. The base value lives in the stack's tag under ExtraHealth. It is created with 0.15 on
 * first read and scaled by 1.1 per point of UltimateLevel. On every curio tick the scaled value is
 * wrapped in a MULTIPLY_BASE modifier under one fixed UUID and handed to CuriosUtil, while the
 * tooltip shows the inherited getBonus figure.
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

public class AmuletItem extends CuriosItem {

    public AmuletItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public Component m_7626_(@NotNull ItemStack p_41455_) {
        return Component.m_237113_("护符");
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level p_41422_, List<Component> toolTip, @NotNull TooltipFlag flag) {
        super.m_7373_(itemStack, p_41422_, toolTip, flag);
        toolTip.add(Component.m_237113_(""));
        toolTip.add(Component.m_237113_("§a" + "增加" + this.getBonus(itemStack) + "%" + "生命值上限"));
    }

    //唯一的UUID
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("c56a4180-65aa-42ec-a945-5fd21dec0538");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        LivingEntity livingEntity = slotContext.entity();
        //为每个穿戴它的玩家添加标记
        livingEntity.getPersistentData().m_128379_("hasAMULET", true);
        // The modifier is rebuilt from the tag on every tick, so its amount follows any change to
        // ExtraHealth or UltimateLevel, and it always carries the same UUID.
        CuriosUtil.addAttributeAndRemoveOld(livingEntity, MODIFIER(this.getAdditionalAttributes(stack)), Attributes.f_22276_);
    }

    @Override
    public float getUltimateIncreaseValue() {
        // With increaseValue at 0.05 this returns 0.1.
        return this.increaseValue() * 2;
    }

    /**
     * MULTIPLY_BASE scales the attribute's base value, so 0.15 means +15% of base health, not 0.15
     * points.
     */
    public static AttributeModifier MODIFIER(float value) {
        return new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "增加血量"
                , value,
                AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @Override
    public float getAdditionalAttributes(ItemStack stack) {
        //设置默认属性
        CompoundTag tag = stack.m_41784_();
        // Reading has a side effect: a stack with no ExtraHealth gets 0.15 written into its tag,
        // so the first read initialises the stack.
        if (!tag.m_128441_("ExtraHealth")) {
            tag.m_128350_("ExtraHealth", 0.15f);
        }
        float base = tag.m_128457_("ExtraHealth"); // 基础增幅（如 0.2 表示 20% 加成）
        int level = tag.m_128441_("UltimateLevel") ? tag.m_128451_("UltimateLevel") : 0; // 获取强化等级
        // The per-level bonus compounds rather than adds. At level 2 the multiplier is 1.1^2 =
        // 1.21, turning the default 0.15 into about 0.1815. A missing UltimateLevel counts as 0
        // and leaves the base unchanged.
        float multiplier = (float) Math.pow(1.1, level); // 每级增加 10%
        return base * multiplier;
    }

    @Override
    public float increaseValue() {
        return 0.05f;
    }

    @Override
    public void setAdditionalAttributes(ItemStack stack, float value) {
        // Only the unscaled base is stored; the level multiplier is applied again on each read, so
        // pass a base value, not a scaled one.
        stack.m_41784_().m_128350_("ExtraHealth", value);
    }
}

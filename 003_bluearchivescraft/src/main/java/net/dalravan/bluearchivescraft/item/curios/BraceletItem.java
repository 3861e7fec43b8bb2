/*
 * Defines a wearable that raises attack speed by a percentage stored under ExtraAttackSpeed, with
 * a higher default of 0.3. Each tick flags the wearer in persistent data and refreshes a single
 * MULTIPLY_BASE modifier with the level-scaled value. Tag reads in getAdditionalAttributes create
 * the default on first use, so any caller may initialise the stack.
 */
package net.dalravan.bluearchivescraft.item.curios;

import java.util.List;
import java.util.UUID;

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

public class BraceletItem extends CuriosItem {
    public BraceletItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @Override
    public Component m_7626_(ItemStack p_41455_) {
        return Component.m_237113_("手环");
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        LivingEntity livingEntity = slotContext.entity();
        //为每个穿戴它的玩家添加标记
        livingEntity.getPersistentData().m_128379_("hasBRACELE", true);
        // The value fed to the modifier is already multiplied by the UltimateLevel factor, not the
        // raw stored base.
        CuriosUtil.addAttributeAndRemoveOld(livingEntity, MODIFIER(this.getAdditionalAttributes(stack)), Attributes.f_22283_);
    }

    @Override
    public float getUltimateIncreaseValue() {
        // increaseValue is 0.1 here, so this yields 0.2.
        return this.increaseValue() * 2;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level p_41422_, List<Component> toolTip, TooltipFlag flag) {
        super.m_7373_(itemStack, p_41422_, toolTip, flag);
        toolTip.add(Component.m_237113_(""));
        toolTip.add(Component.m_237113_("§a" + "攻击速度增加" + this.getBonus(itemStack) + "%"));
    }

    //唯一的UUID
    private static final UUID MODIFIER_ID = UUID.fromString("71280d27-9ff4-41cd-9228-7537537956dc");

    /**
     * Every modifier built here shares MODIFIER_ID, which keeps one stable identity for this bonus
     * across ticks.
     */
    public static AttributeModifier MODIFIER(float value) {
        return new AttributeModifier(MODIFIER_ID, "增加速度"
                , value,
                AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @Override
    public float getAdditionalAttributes(ItemStack stack) {
        // The tag is fetched afresh for each access; the missing-key check must run before the
        // read so the float read finds 0.3.
        if (!stack.m_41784_().m_128441_("ExtraAttackSpeed")) {
            stack.m_41784_().m_128350_("ExtraAttackSpeed", 0.3f);
        }
        float base = stack.m_41784_().m_128457_("ExtraAttackSpeed"); // 基础增幅（如 0.2 表示 20% 加成）
        int level = stack.m_41784_().m_128441_("UltimateLevel") ? stack.m_41784_().m_128451_("UltimateLevel") : 0; // 获取强化等级
        // For example, level 3 gives 1.1^3 = 1.331, and 0.3 × 1.331 ≈ 0.3993.
        float multiplier = (float) Math.pow(1.1, level); // 每级增加 10%
        return base * multiplier;
    }

    @Override
    public float increaseValue() {
        return 0.1f;
    }

    @Override
    public void setAdditionalAttributes(ItemStack itemStack, float value) {
        itemStack.m_41784_().m_128350_("ExtraAttackSpeed", value);
    }
}

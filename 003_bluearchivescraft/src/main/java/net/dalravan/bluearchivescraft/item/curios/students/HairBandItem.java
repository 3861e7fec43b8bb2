/*
 * A wearable curio whose tick hook keeps an ADDITION modifier, under a fixed UUID, worth a tenth
 * of a value it records on the entity the first time the hook runs. That value is stored in
 * persistent data as "initialhair_band" and is only written when the key is missing. The bonus
 * therefore stays tied to the first reading and does not build on itself. The tick also sets
 * "hashair_band" to true. removeHealthBoost removes the same modifier by UUID, but leaves the flag
 * and the stored value in place.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class HairBandItem extends CuriosStudentItem {
    public HairBandItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        tooltip.add(Component.m_237113_(""));
        // Without Shift, only the grey hint line is shown; with Shift, the green effect lines and
        // the aqua acquisition line replace it.
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltip.add(Component.m_237113_("§a暴击伤害+150%，暴击率+5%，造成伤害+65%，攻击速度+10%"));
            tooltip.add(Component.m_237113_("§a爱用品加成仅对爱丽丝的蓄力光之剑有效果"));
            tooltip.add(Component.m_237113_("§a如果玩家光之剑暴击，则造成伤害再提高200%"));
            tooltip.add(Component.m_237113_("§a玩家按z的回复血量从15%改成50%"));
            tooltip.add(Component.m_237113_("§a玩家光之剑暴击之后获得4秒无敌效果且移动速度提高50%"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * The fixed id lets curioTick find and replace its own modifier and lets removeHealthBoost
     * remove it. A modifier added under a different id would not be found by either method.
     */
    private static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("9aae56a7-3d4e-4f15-bacb-b72d59f1fdb8");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {

        LivingEntity livingEntity = slotContext.entity();
        if(livingEntity.f_19853_.f_46443_)return;
        AttributeInstance attackSpeedAttribute =  livingEntity.m_21051_(Attributes.f_22283_);
        // If the entity has no such attribute, the method returns before any flag is set or any
        // value is stored.
        if (attackSpeedAttribute == null) return;

        // 保存初始攻击速度
        if (!livingEntity.getPersistentData().m_128441_("initialhair_band")) {
            // The value from m_22115_ is recorded only once; later ticks skip this step because
            // the key already exists.
            livingEntity.getPersistentData().m_128347_("initialhair_band", attackSpeedAttribute.m_22115_());
        }
        livingEntity.getPersistentData().m_128379_("hashair_band",true);
        // 从 NBT 获取初始攻击速度
        double initialAttackSpeed = livingEntity.getPersistentData().m_128459_("initialhair_band");
        double attackSpeedMultiplier =1.10; // 攻击速度乘以1.1

        // 计算新的 bonusAttackSpeed 并更新修饰符
        double bonusAttackSpeed = initialAttackSpeed * (attackSpeedMultiplier - 1.0); // 增加的攻击速度
        AttributeModifier existingModifier = attackSpeedAttribute.m_22111_(ATTACK_SPEED_MODIFIER_ID);
        if (existingModifier != null) {
            // This is an exact double comparison. The modifier is only removed and re-added when
            // the computed bonus changes, so a steady bonus causes no work on each tick.
            if (existingModifier.m_22218_() != bonusAttackSpeed) {
                attackSpeedAttribute.m_22120_(ATTACK_SPEED_MODIFIER_ID);
                attackSpeedAttribute.m_22118_(new AttributeModifier(ATTACK_SPEED_MODIFIER_ID, "Curio hair_band Health Boost", bonusAttackSpeed, AttributeModifier.Operation.ADDITION));
            }
        } else {
            attackSpeedAttribute.m_22118_(new AttributeModifier(ATTACK_SPEED_MODIFIER_ID, "Curio hair_band Health Boost", bonusAttackSpeed, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * This is static so callers can strip the bonus from an entity without the stack. It does
     * nothing when the attribute or the modifier is absent.
     */
    public static void removeHealthBoost(LivingEntity livingEntity) {
        AttributeInstance attackSpeedAttribute =  livingEntity.m_21051_(Attributes.f_22283_);
        if (attackSpeedAttribute == null) return;
        AttributeModifier existingModifier = attackSpeedAttribute.m_22111_(ATTACK_SPEED_MODIFIER_ID);
        if (existingModifier != null) {
            attackSpeedAttribute.m_22120_(ATTACK_SPEED_MODIFIER_ID);
        }
    }
}

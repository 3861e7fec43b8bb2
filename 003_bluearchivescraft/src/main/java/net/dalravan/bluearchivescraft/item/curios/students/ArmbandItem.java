/*
 * Defines a student curio that acts on each server tick while worn. It sets the hasarmband flag,
 * keeps a +100 max-health modifier under its own UUID and reapplies one of two effects depending
 * on current health. removeHealthBoost removes that modifier by UUID. The Shift tooltip lists
 * further bonuses that this class does not apply itself.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class ArmbandItem extends CuriosStudentItem {
    public ArmbandItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        super.m_7373_(itemStack, level, tooltips, flag);
        // A blank separator line comes first, then either the Shift hint or the detail lines.
        tooltips.add(Component.m_237113_(""));
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltips.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltips.add(Component.m_237113_("§a暴击率+20%，暴击伤害+45%，造成伤害+40%，生命值+100，受到的伤害-30%"));
            tooltips.add(Component.m_237113_("§a将玩家触发锁血的条件改为残血后触发（和名刀一样），且触发之后的无敌时间延长到10秒"));
            tooltips.add(Component.m_237113_("§a触发锁血后日奈每次造成伤害时会额外附加三段等同于自身生命值上限10%的虚空伤害"));
            tooltips.add(Component.m_237113_("§a开启技能后抗性提升3将改为受到伤害减少50%"));
            tooltips.add(Component.m_237113_("§a开启技能后范围伤害的范围从7x7改为10x10，Cost花费-2"));
            tooltips.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * Differs from AdmissionTicketItem's UUID, so both health modifiers can sit on the attribute
     * at once.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("98ca3bf3-6a2d-4d68-b6a7-533a0de93e70");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity.f_19853_.f_46443_)
            return;

        // 生命值
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null)
            return;

        // Written only after the attribute check passes, and never cleared in this class.
        livingEntity.getPersistentData().m_128379_("hasarmband", true);

        // 保持生命值属性
        double bonusHealth = 100.0D;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        // Replaced only when the stored amount differs from 100, so repeated ticks keep a single
        // modifier.
        if (existingModifier != null) {
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(
                        HEALTH_MODIFIER_ID,
                        "Curio armband Health Boost",
                        bonusHealth,
                        AttributeModifier.Operation.ADDITION));
            }
        } else {
            healthAttribute.m_22118_(new AttributeModifier(
                    HEALTH_MODIFIER_ID,
                    "Curio armband Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION));
        }

        // 施加状态效果：生命值不低于一半时给予抗性提升I，否则给予速度II
        if (livingEntity.m_21223_() >= livingEntity.m_21233_() / 2.0F) {
            // The max read here counts the +100 modifier kept above, e.g. with a max of 120,
            // health 60 gets this effect and 59.5 gets the other. Each 100-tick duration is
            // renewed every tick, so the effect lasts while the item is worn and runs out within 5
            // seconds after.
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
        } else {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));
        }
    }

    /**
     * A no-op when the attribute or the modifier is absent, and the hasarmband flag stays as it
     * was.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null)
            return;

        // 移除生命值修改
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }

}

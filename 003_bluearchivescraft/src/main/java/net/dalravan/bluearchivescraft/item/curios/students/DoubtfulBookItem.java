/*
 * Defines a Curios item with a Shift-gated tooltip and a tick hook that adds 40% of a stored base
 * value to Attributes.f_22276_ as one additive modifier. The first tick saves the attribute's
 * m_22115_ value under initialDoubtfulBook. Every tick sets hasDoubtfulBook, reads the stored
 * base, and adds or replaces the HEALTH_MODIFIER_ID modifier only when its amount differs. The
 * static removeHealthBoost removes that modifier but not the persistent keys, so a later equip
 * starts from the same first stored base.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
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

public class DoubtfulBookItem extends CuriosStudentItem {
    public DoubtfulBookItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // After the parent's lines and a blank separator, this adds either the gray Shift hint or
        // the green effect lines plus two aqua lines.
        super.m_7373_(itemStack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237113_(""));
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltipComponents.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltipComponents.add(Component.m_237113_("§a治疗效果+100%，生命值上限+40%，受到的伤害-30%"));
            tooltipComponents.add(Component.m_237113_("§a技能治疗自身和玩家时给予玩家30s的护盾，护盾强度取决于自身生命值上限100%（不包括自己）"));
            tooltipComponents.add(Component.m_237113_("§a每20秒随机给予附近两名玩家抗性提升2效果，持续20秒（不包括自己）"));
            tooltipComponents.add(Component.m_237113_("§a当玩家治疗范围内有其他非玩家生物时，则该生物会受到等同于玩家生命值上限50%的魔法伤害，造成伤害次数与该玩家使用技能回复次数一样。"));
            tooltipComponents.add(Component.m_237113_("§b浦和花子爱用品"));
            tooltipComponents.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }
    /**
     * Fixed UUID identifying this class's modifier, so ticks replace rather than stack it and
     * removeHealthBoost can find it.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("29bdf74a-a6b4-484c-8f45-2be5b2f066e7");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity.f_19853_.f_46443_) {
            return; // 仅在服务端
        }
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if(healthAttribute == null) return;
        // 保存初始的最大血量
        if (!livingEntity.getPersistentData().m_128441_("initialDoubtfulBook")) {
            livingEntity.getPersistentData().m_128347_("initialDoubtfulBook", healthAttribute.m_22115_());
        }
        // The flag is set on every tick, and nothing in this class clears it.
        livingEntity.getPersistentData().m_128379_("hasDoubtfulBook",true);
        // maxBaseHealth holds the value stored under initialDoubtfulBook, not a live read of the
        // attribute.
        double maxBaseHealth = livingEntity.getPersistentData().m_128459_("initialDoubtfulBook");

        // 计算新的增益值
        double healthMultiplier = 1.4;
        // Example: a stored base of 20 gives 20 * (1.4 - 1.0), just under 8 because 1.4 - 1.0 is
        // slightly below 0.4 in double arithmetic, so roughly 40% of the base is added.
        double bonusHealth = maxBaseHealth * (healthMultiplier - 1.0);
        // 检查当前属性修饰符
        // 尝试获取已存在的属性修饰符
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);

        // bonusHealth depends only on the stored base, so after the first add the exact != test is
        // false on later ticks. Removal and re-add happen only if a modifier with this UUID holds
        // another amount.
        if (existingModifier != null) {
            // 如果存在修饰符，检查值是否变化
            if (existingModifier.m_22218_() != bonusHealth) {
                // 移除旧的修饰符
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                // 添加新的修饰符
                healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID,
                        "Curio DoubtfulBook Health Boost",
                        bonusHealth,
                        AttributeModifier.Operation.ADDITION));
            }
        } else {
            // 如果不存在，直接添加新的修饰符
            healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID,
                    "Curio DoubtfulBook Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION));
        }
    }
    public static void removeHealthBoost(LivingEntity livingEntity) {
        // A no-op when the attribute is missing or no modifier with HEALTH_MODIFIER_ID is
        // attached, so callers need no prior check.
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if(healthAttribute == null) return;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }
}

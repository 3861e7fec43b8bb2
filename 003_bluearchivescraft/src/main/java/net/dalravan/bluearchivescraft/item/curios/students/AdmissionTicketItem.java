/*
 * Defines a student curio that works only on server ticks while worn. It strips the Horus effect,
 * marks the wearer's persistent data with hasATICKET and keeps a fixed +25 max-health modifier in
 * place. The static removeHealthBoost takes that modifier off again by its UUID. Most bonuses in
 * the Shift tooltip are only text here; health is the one this class applies.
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
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class AdmissionTicketItem extends CuriosStudentItem {
    public AdmissionTicketItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        super.m_7373_(itemStack, level, tooltips, flag);
        // An empty line separates the base tooltip from this item's block, and the details show
        // only while Shift is held.
        tooltips.add(Component.m_237113_(""));
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltips.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltips.add(Component.m_237113_("§a常态下抗性提升等级+1，闪避概率+10%，造成伤害+15%，生命值+25"));
            tooltips.add(Component.m_237113_("§a佩戴该爱用品后玩家治疗效果提升60%"));
            tooltips.add(Component.m_237113_("§a使用技能时会同步一个抗性提升3的效果10s给予周围玩家"));
            tooltips.add(Component.m_237113_("§a在夜晚时获得速度和跳跃提升2的效果"));
            tooltips.add(Component.m_237113_("§a佩戴该爱用品时，“荷鲁斯显现”无法出现在该玩家身上"));
            tooltips.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));

        }
    }

    //生命值属性标识符
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("afe483c4-47cb-4337-8be9-76010a8dec6c");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        // Client-side ticks return at once, so effect removal, flags and attribute changes happen
        // only on the server.
        if (livingEntity.f_19853_.f_46443_) return;
        if (livingEntity.m_21023_(ModMobEffects.Horus.get())) {
            // 移除效果前添加NBT标记，允许canRemoveBlue处理
            livingEntity.getPersistentData().m_128379_("canRemoveBlue", true);
            livingEntity.m_21195_(ModMobEffects.Horus.get());
            // The flag is true only for the duration of the removal call and is reset right after
            // it.
            livingEntity.getPersistentData().m_128379_("canRemoveBlue", false);
        }
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;
        // This is set only when the entity has a max-health attribute, and nothing in this class
        // clears it.
        livingEntity.getPersistentData().m_128379_("hasATICKET", true);
        double bonusHealth = 25.0D;
        // The fixed UUID lets each tick find its own modifier. An absent one is added, one with
        // another amount is replaced, and a matching one is left alone, so ticking never stacks
        // copies.
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(
                        HEALTH_MODIFIER_ID,
                        "Curio sports_bag Health Boost",
                        bonusHealth,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        } else {
            healthAttribute.m_22118_(new AttributeModifier(
                    HEALTH_MODIFIER_ID,
                    "Curio sports_bag Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * Does nothing if the attribute or the modifier is missing, and it leaves the hasATICKET flag
     * untouched.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }


}

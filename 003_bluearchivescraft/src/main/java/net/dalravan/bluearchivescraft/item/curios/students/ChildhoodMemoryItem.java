/*
 * Defines a Curios item with a Shift-gated tooltip and a tick hook that keeps an additive modifier
 * on Attributes.f_22279_, sized from a stored base value. On the first tick the attribute's
 * m_22115_ value is saved in persistent data under initialMaxchildhood_memory. Every tick reads
 * that stored number back, so the bonus stays fixed even if the attribute later changes. Each tick
 * also sets the childhood_memory flag. The static removeHealthBoost deletes only the
 * MOVE_MODIFIER_ID modifier and leaves both persistent keys, so re-equipping reuses the first
 * stored base.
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

public class ChildhoodMemoryItem extends CuriosStudentItem {
    public ChildhoodMemoryItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Parent lines, then a blank line, then either the gray Shift hint or, while Shift is
        // held, the green effect lines and the aqua line on how the item is obtained.
        super.m_7373_(itemStack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237113_(""));
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltipComponents.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltipComponents.add(Component.m_237113_("§a暴击率+20%，暴击伤害+100%，闪避+25%，移动速度+10%"));
            tooltipComponents.add(Component.m_237113_("§a玩家开启技能后不会再有负面效果"));
            tooltipComponents.add(Component.m_237113_("§a玩家开启技能后造成伤害倍率提高350%且无视护甲影响，附加的虚空伤害从自身生命值上限15%改为25%"));
            tooltipComponents.add(Component.m_237113_("§a玩家每击杀一个生物获得生命回复3和速度3效果，持续10s"));
            tooltipComponents.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * Stable ID for the modifier, shared by curioTick and removeHealthBoost so both act on the
     * same entry.
     */
    private static final UUID MOVE_MODIFIER_ID = UUID.fromString("0c8e698f-9cb3-438e-abbb-5085b65a8537");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity.f_19853_.f_46443_) {
            return; // 仅在服务端
        }
        AttributeInstance speedAttribute = livingEntity.m_21051_(Attributes.f_22279_);
        if(speedAttribute == null) return;
        // The value is written only when the key is absent, so the first tick fixes the base and
        // later ticks never overwrite it.
        if (!livingEntity.getPersistentData().m_128441_("initialMaxchildhood_memory")) {
            livingEntity.getPersistentData().m_128347_("initialMaxchildhood_memory", speedAttribute.m_22115_());
        }
        livingEntity.getPersistentData().m_128379_("childhood_memory",true);
        double maxBaseSpeed = livingEntity.getPersistentData().m_128459_("initialMaxchildhood_memory");


        // 计算新的增益值
        double speedMultiplier = 1.1;
        // Example: a stored base of 0.1 times (1.1 - 1.0), which is slightly above 0.1 in double
        // arithmetic, gives a bonus of about 0.01, applied with ADDITION.
        double bonusSpeed = maxBaseSpeed * (speedMultiplier - 1.0);
        // 检查当前属性修饰符
        // 尝试获取已存在的属性修饰符
        AttributeModifier existingModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);

        // The stored base never changes, so bonusSpeed is identical each tick and the exact !=
        // test normally skips the replace branch. It only swaps the modifier when one with this
        // UUID carries another amount.
        if (existingModifier != null) {
            // 如果存在修饰符，检查值是否变化
            if (existingModifier.m_22218_() != bonusSpeed) {
                // 移除旧的修饰符
                speedAttribute.m_22120_(MOVE_MODIFIER_ID);
                // 添加新的修饰符
                speedAttribute.m_22118_(new AttributeModifier(MOVE_MODIFIER_ID,
                        "Curio childhood_memory Move Boost",
                        bonusSpeed,
                        AttributeModifier.Operation.ADDITION));
            }
        } else {
            // 如果不存在，直接添加新的修饰符
            speedAttribute.m_22118_(new AttributeModifier(MOVE_MODIFIER_ID,
                    "Curio childhood_memory Move Boost",
                    bonusSpeed,
                    AttributeModifier.Operation.ADDITION));
        }
    }
    public static void removeHealthBoost(LivingEntity livingEntity) {
        // Returns without effect when the entity lacks Attributes.f_22279_ or has no modifier with
        // MOVE_MODIFIER_ID.
        AttributeInstance speedAttribute = livingEntity.m_21051_(Attributes.f_22279_);
        if(speedAttribute == null) return;
        AttributeModifier existingModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);
        if (existingModifier != null) {
            speedAttribute.m_22120_(MOVE_MODIFIER_ID);
        }
    }
}

/*
 * Defines a Curios item with a Shift-gated tooltip and a tick hook that keeps one additive
 * modifier of the constant 20 on the entity attribute Attributes.f_22276_. curioTick runs while
 * the item is worn. It sets the persistent-data flag hasAthena, then adds the modifier under
 * HEALTH_MODIFIER_ID if none is present, or replaces it if the amount differs. The static
 * removeHealthBoost undoes only the modifier and leaves the hasAthena flag as it was.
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

public class AthenaItem extends CuriosStudentItem {
    public AthenaItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                    .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The parent's lines come first and a blank line follows, so this class's text always sits
        // below them.
        super.m_7373_(itemStack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237113_(""));
        // Without Shift, only a gray (§7) hint to press Shift is added. With Shift, the green (§a)
        // effect lines and an aqua (§b) line on how the item is obtained are added instead.
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltipComponents.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltipComponents.add(Component.m_237113_("§a受到的伤害-10%，生命值上限+20，治疗效果+50%"));
            tooltipComponents.add(Component.m_237113_("§a玩家获得的正面效果持续时间翻倍"));
            tooltipComponents.add(Component.m_237113_("§a玩家开启技能后将不受负面效果影响"));
            tooltipComponents.add(Component.m_237113_("§a玩家使用“tacz”模组的枪械时，造成伤害+40%"));
            tooltipComponents.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * A fixed UUID lets each tick find, compare and replace the same modifier instead of stacking
     * new ones, and removeHealthBoost relies on the same ID.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("41e3a98f-dbb0-497e-bd7b-c974f61d9daf");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity.f_19853_.f_46443_) {
            return; // 仅在服务端
        }
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        // The return comes before the persistent-data write, so an entity without this attribute
        // gets neither the flag nor the modifier.
        if(healthAttribute == null) return;
        livingEntity.getPersistentData().m_128379_("hasAthena",true);


        // 计算新的增益值
        double bonusHealth = 20;

        // 检查当前属性修饰符
        // 尝试获取已存在的属性修饰符
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);

        // The amount is always 20, so after the first add the != check fails and later ticks
        // change nothing. The remove-then-add branch only runs when a modifier with this UUID but
        // another amount is already present.
        if (existingModifier != null) {
            // 如果存在修饰符，检查值是否变化
            if (existingModifier.m_22218_() != bonusHealth) {
                // 移除旧的修饰符
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                // 添加新的修饰符
                healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID,
                        "Curio hasAthena Health Boost",
                        bonusHealth,
                        AttributeModifier.Operation.ADDITION));
            }
        } else {
            // 如果不存在，直接添加新的修饰符
            healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID,
                    "Curio hasAthena Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    // 移除属性修改
    public static void removeHealthBoost(LivingEntity livingEntity) {
        // Does nothing when the attribute is missing or no modifier with HEALTH_MODIFIER_ID
        // exists, so it can be called whether or not the item was ever worn.
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if(healthAttribute == null) return;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }
}

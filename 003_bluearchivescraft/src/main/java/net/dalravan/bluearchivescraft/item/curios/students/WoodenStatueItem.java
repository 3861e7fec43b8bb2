/*
 * Applies a speed reduction to the wearer of this curio and lists its effects in the tooltip. Each
 * curioTick stores the entity's starting speed value once under its own persistent-data key,
 * derives a penalty of -15% of it, and keeps one ADDITION modifier of that size under its own
 * MOVE_MODIFIER_ID. Because both the key and the UUID differ from the other curio's, its modifier
 * sits beside theirs, and removeHealthBoost takes it off.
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

public class WoodenStatueItem extends CuriosStudentItem {

    public WoodenStatueItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("")); // 空行
        // Shift toggles between a single grey hint and the detailed effect lines, both placed
        // after the blank spacer.
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltip.add(Component.m_237113_("§a造成的伤害+50%，受到的伤害+15%，移动速度-15%"));
            tooltip.add(Component.m_237113_("§a玩家造成的伤害无视护甲和抗性提升"));
            tooltip.add(Component.m_237113_("§a玩家使用“tacz”模组中的火箭筒时造成伤害提高350%"));
            tooltip.add(Component.m_237113_("§a美咲爱用品"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * This UUID is unique to this item, so the tick update and removeHealthBoost find exactly this
     * modifier.
     */
    private static final UUID MOVE_MODIFIER_ID = UUID.fromString("9aae56a7-3d4e-4f15-bacb-b72d59f1fdb8");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        // No attribute or data change happens while the level's f_46443_ flag is true.
        if (livingEntity.f_19853_.f_46443_) {
            return;
        }

        // 获取生物的移动速度属性
        AttributeInstance speedAttribute = livingEntity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        // 获取初始移动速度（若无记录则记录当前基础值）
        if (!livingEntity.getPersistentData().m_128441_("initialWoodenStatue")) {
            // The value is recorded only on the first tick without the key, and the penalty then
            // stays tied to it.
            livingEntity.getPersistentData().m_128347_("initialWoodenStatue", speedAttribute.m_22115_());
        }
        livingEntity.getPersistentData().m_128379_("hasinitialWoodenStatue", true);
        double initialMaxSpeed = livingEntity.getPersistentData().m_128459_("initialWoodenStatue");

        // 计算需要调整的移动速度（initialMaxSpeed * (0.85 - 1)）
        double speedMultiplier = 0.85; // 降低到85%
        // A multiplier below 1 makes the modifier negative: a stored 0.1 gives 0.1 * (0.85 - 1) =
        // -0.015, leaving 0.085 before other modifiers.
        double bonusSpeed = initialMaxSpeed * (speedMultiplier - 1.0);

        // 检查是否已存在移动速度修饰符
        AttributeModifier existingModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);
        if (existingModifier != null) {
            // 如果修饰符存在且值不同，则更新
            if (existingModifier.m_22218_() != bonusSpeed) {
                speedAttribute.m_22120_(MOVE_MODIFIER_ID);
                speedAttribute.m_22118_(new AttributeModifier(
                        MOVE_MODIFIER_ID,
                        "Curio initialWoodenStatue Health Boost",
                        bonusSpeed,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        } else {
            // 如果修饰符不存在，则添加
            speedAttribute.m_22118_(new AttributeModifier(
                    MOVE_MODIFIER_ID,
                    "Curio initialWoodenStatue Health Boost",
                    bonusSpeed,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * This is a no-op if the entity lacks the attribute or the modifier, and the stored keys
     * remain for the next curioTick.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        AttributeModifier existingModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);
        if (existingModifier != null) {
            speedAttribute.m_22120_(MOVE_MODIFIER_ID);
        }
    }
}

/*
 * Gives the wearer of this curio extra speed and shows its effect text in the tooltip. Each
 * curioTick stores the entity's starting speed value once in persistent data, derives a bonus of
 * 30% of it, and keeps a single ADDITION modifier of that size under MOVE_MODIFIER_ID.
 * removeHealthBoost strips that modifier again but leaves the stored value in place.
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

public class WindChimeItem extends CuriosStudentItem {
    public WindChimeItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("")); // 空行
        // The detailed lines appear only while BlueArchivesUtil.isShiftPressed() is true;
        // otherwise one grey hint line follows the blank spacer.
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltip.add(Component.m_237113_("§a造成伤害提高25%，移动速度+30%，治疗效果+200%，受到的伤害-15%"));
            tooltip.add(Component.m_237113_("§a技能可施加负面效果从一个生物最多一个改为一个生物最多三个"));
            tooltip.add(Component.m_237113_("§a玩家每次受到伤害不会大于自身生命值上限10%（如果自身血量上限低于或等于2点不生效）"));
            tooltip.add(Component.m_237113_("§a每15秒给予自己一个等同于自身生命值上限25%的护盾，护盾持续时免疫火焰，岩浆，摔落伤害且获得一个速度2持续10秒"));
            tooltip.add(Component.m_237113_("§a身边有玩家时，为玩家提供抗性提升等级+1效果，并且给予护盾时同步周围所有玩家但不同步其他减伤效果"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * A fixed UUID lets every tick and removeHealthBoost address the same modifier instead of
     * adding new ones.
     */
    private static final UUID MOVE_MODIFIER_ID = UUID.fromString("ea4fcee9-9bd0-4cad-8edf-660c5532de5b");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        // Returns before any attribute or persistent-data change whenever the level's f_46443_
        // flag is true.
        if (livingEntity.f_19853_.f_46443_) {
            return;
        }

        // 获取生物的移动速度属性
        AttributeInstance speedAttribute = livingEntity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        // 获取初始移动速度（若无记录则记录当前基础值）
        if (!livingEntity.getPersistentData().m_128441_("initialMaxSpeedChise")) {
            // The value is written only when the key is missing, so the first tick fixes the
            // reference value and later changes to m_22115_ do not move the bonus.
            livingEntity.getPersistentData().m_128347_("initialMaxSpeedChise", speedAttribute.m_22115_());
        }
        livingEntity.getPersistentData().m_128379_("hasWindChimeChise", true);
        double initialMaxSpeed = livingEntity.getPersistentData().m_128459_("initialMaxSpeedChise");

        // 计算需要增加的移动速度（initialMaxSpeed * (1.3 - 1)）
        double speedMultiplier = 1.30; // 提升到130%
        // Example: a stored 0.1 gives 0.1 * 0.30 = 0.03, which is added on top of the attribute.
        double bonusSpeed = initialMaxSpeed * (speedMultiplier - 1.0);

        // 检查是否已存在移动速度修饰符
        AttributeModifier existingModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);
        // The same stored value yields the same bonusSpeed each tick, so after the first add this
        // exact comparison normally matches and nothing is rebuilt.
        if (existingModifier != null) {
            // 如果修饰符存在且值不同，则更新
            if (existingModifier.m_22218_() != bonusSpeed) {
                // Removing the old modifier first keeps only one modifier under MOVE_MODIFIER_ID.
                speedAttribute.m_22120_(MOVE_MODIFIER_ID);
                speedAttribute.m_22118_(new AttributeModifier(
                        MOVE_MODIFIER_ID,
                        "Curio WindChimeChise Move Boost",
                        bonusSpeed,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        } else {
            // 如果修饰符不存在，则添加
            speedAttribute.m_22118_(new AttributeModifier(
                    MOVE_MODIFIER_ID,
                    "Curio WindChimeChise Move Boost",
                    bonusSpeed,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * Does nothing when the attribute or the modifier is absent; the persistent-data keys written
     * by curioTick stay.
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

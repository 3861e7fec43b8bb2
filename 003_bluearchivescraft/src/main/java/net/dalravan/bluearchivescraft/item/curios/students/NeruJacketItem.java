/*
 * Gives an entity wearing this curio two additive attribute modifiers and builds its tooltip. The
 * tooltip method appends a blank line, then either a hint line or the detail lines, depending on
 * BlueArchivesUtil.isShiftPressed(). curioTick does nothing when f_19853_.f_46443_ is set.
 * Otherwise it marks the entity's persistent data with hasAMULETNeruJacket and keeps two modifiers
 * in place, each under a fixed UUID: +20 on Attributes.f_22276_, and a quarter of a stored
 * baseline on Attributes.f_22279_. The static removeHealthBoost looks up those same two UUIDs to
 * take the modifiers off.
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

public class NeruJacketItem extends CuriosStudentItem {
    public NeruJacketItem() {
        // The properties chain goes straight to CuriosStudentItem and matches the one used by the
        // other student curios in this package.
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
    }

    // 在类的静态区添加不变的属性修改器UUID
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("486df700-1140-40fe-a4a7-7d71400ae71c");

    /**
     * Fixed UUID for the f_22279_ modifier. curioTick and removeHealthBoost must share this value,
     * or a bonus could be added that removal never finds.
     */
    private static final UUID MOVE_MODIFIER_ID = UUID.fromString("f5dd2c20-6215-4fe5-9931-eb1638db54e1");

    /**
     * The parent's lines come first. The blank line separates them from this item's lines, and the
     * detail text replaces the hint only while isShiftPressed() is true.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag){
        super.m_7373_(stack, level, tooltip, flag);
            tooltip.add(Component.m_237113_(""));

            if(!BlueArchivesUtil.isShiftPressed()) {
                tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
            }
            else {
                tooltip.add(Component.m_237113_("§c属性：血量上限+20，闪避+5%，伤害+20%，移动速度+15%"));
                tooltip.add(Component.m_237113_("§a仅拥有尼禄力量的玩家使用"));
                tooltip.add(Component.m_237113_("§a尼禄玩家无法被一击必杀，会触发锁血"));
                tooltip.add(Component.m_237113_("§a在玩家血量低于2%时触发锁血，并在后续7秒内不受伤害，且伤害提高20%"));
                tooltip.add(Component.m_237113_("§a开启技能后玩家可以恢复等同于造成的伤害10%的血量"));
                tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
            }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        LivingEntity livingEntity = slotContext.entity();

        // When f_46443_ is true the method returns before any attribute or persistent-data write,
        // so all changes below happen only where it is false.
        if (livingEntity.f_19853_.f_46443_) {
            return;
        }
        // A missing f_22276_ instance ends the method here, which also skips the f_22279_ bonus
        // further down.
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) {
            return;
        }
        double currentMaxHealth = healthAttribute.m_22135_();

        if (!livingEntity.getPersistentData().m_128441_("initialMaxHealthNeruJacket")) {
            livingEntity.getPersistentData().m_128347_("initialMaxHealthNeruJacket", currentMaxHealth);
        }
        // This flag is written on every call, and nothing in this class clears it, including
        // removeHealthBoost.
        livingEntity.getPersistentData().m_128379_("hasAMULETNeruJacket", true);
        double bonusHealth = 20.0;
        livingEntity.getPersistentData().m_128347_("initialMaxHealthNeruJacket", currentMaxHealth);
        // The modifier is rebuilt only when it is missing or its m_22218_ differs from 20.
        // Repeated calls on an entity that already has the right bonus change nothing, and calling
        // m_22120_ before m_22118_ keeps one modifier per UUID.
        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(
                        new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "NeruJacket Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION)
                );
            }
        } else {
            healthAttribute.m_22118_(
                    new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "NeruJacket Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION)
            );
        }
        if (livingEntity.f_19853_.f_46443_) {
            return;
        }
        AttributeInstance speedAttribute = livingEntity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        // The baseline is read from m_22115_ only while the key is absent, so later calls scale
        // from the saved number even if m_22115_ returns something else afterward.
        if (!livingEntity.getPersistentData().m_128441_("initialMaxSpeedNeruJacket")) {
            livingEntity.getPersistentData().m_128347_("initialMaxSpeedNeruJacket", speedAttribute.m_22115_());
        }
        double initialMaxSpeed = livingEntity.getPersistentData().m_128459_("initialMaxSpeedNeruJacket");
        double speedMultiplier = 1.25;
        // Example: a stored baseline of 0.1 gives 0.1 × (1.25 − 1.0) = 0.025, which is added
        // through ADDITION.
        double bonusSpeed = initialMaxSpeed * (speedMultiplier - 1.0);
        AttributeModifier existingSpeedModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);

        // Because the baseline is fixed once saved, bonusSpeed comes out the same on each call, so
        // the exact != test normally keeps the existing modifier rather than replacing it.
        if (existingSpeedModifier != null) {
            if (existingSpeedModifier.m_22218_() != bonusSpeed) {
                speedAttribute.m_22120_(MOVE_MODIFIER_ID);
                speedAttribute.m_22118_(
                        new AttributeModifier(MOVE_MODIFIER_ID, "NeruJacket Move Boost", bonusSpeed, AttributeModifier.Operation.ADDITION)
                );
            }
        } else {
            speedAttribute.m_22118_(
                    new AttributeModifier(MOVE_MODIFIER_ID, "NeruJacket Move Boost", bonusSpeed, AttributeModifier.Operation.ADDITION)
            );
        }
    }

    // 工具方法：在需要移除属性加成的地方调用
    public static void removeHealthBoost(LivingEntity entity) {
        // This removes both modifiers this class adds. A null f_22276_ instance returns before the
        // f_22279_ modifier is even checked.
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) {
            return;
        }

        var healthModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (healthModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
            // This runs only when a modifier was actually removed: m_21223_ is then capped at
            // m_21233_ through m_21153_ whenever it is larger.
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }

        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) {
            return;
        }

        var speedModifier = speedAttribute.m_22111_(MOVE_MODIFIER_ID);
        if (speedModifier != null) {
            speedAttribute.m_22120_(MOVE_MODIFIER_ID);
        }
    }
}

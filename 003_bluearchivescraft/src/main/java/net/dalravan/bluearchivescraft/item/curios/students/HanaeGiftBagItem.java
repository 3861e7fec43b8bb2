/*
 * Makes a wearable curio that shows its effects in a Shift-gated tooltip and, on the server, adds
 * a flat 40-point modifier to the wearer's health attribute. curioTick runs on each tick the item
 * is worn. It marks the wearer's persistent data with hasHanaeGiftBag and keeps one modifier under
 * HEALTH_MODIFIER_ID. The static removeHealthBoost takes that modifier off again, finding it only
 * through the same UUID.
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

public class HanaeGiftBagItem extends CuriosStudentItem  {
    public HanaeGiftBagItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack p_41421_, @Nullable Level p_41422_, List<Component> p_41423_, TooltipFlag p_41424_) {
        // The parent's lines come first, then a blank separator, then either the Shift hint or the
        // effect list.
        super.m_7373_(p_41421_, p_41422_, p_41423_, p_41424_);
        p_41423_.add(Component.m_237113_(""));
        if (!BlueArchivesUtil.isShiftPressed()) {
            p_41423_.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            p_41423_.add(Component.m_237113_("§a攻击+20%，生命值上限+40，受到的伤害减少15%"));
            p_41423_.add(Component.m_237113_("§a玩家每损失25%的血量，就会得到一个20秒的抗性提升3"));
            p_41423_.add(Component.m_237113_("§a根据该玩家血量上限额外提高自身造成的伤害，每10点血提高2%（最高60%）"));
            p_41423_.add(Component.m_237113_("§a对其他玩家使用技能后不再给予抗性提升，而是持续时间内玩家死亡时原地回复所有血量"));
            p_41423_.add(Component.m_237113_("§b获取方法：在桃信中与花江对话好感度达到15级"));
        }
    }

    /**
     * The UUID is constant so that each tick finds the modifier it added earlier instead of
     * stacking a new one. It differs from the ledger curio's UUID, so both bonuses can apply
     * together.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("3f49abd7-25d5-4e06-a2d1-956d3172ac46");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity.f_19853_.f_46443_) {
            return; // 如果是客户端，则返回
        }
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;
        // This flag is rewritten on every server tick while the item is worn. Nothing in this
        // class resets it, and removeHealthBoost does not either.
        livingEntity.getPersistentData().m_128379_("hasHanaeGiftBag", true);
        double bonusHealth = 40.0;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        // For example, an existing modifier of 40 is left as it is. One of 35 is removed and then
        // re-added at 40, so only one modifier stays under this UUID.
        if (existingModifier != null) {
            // 如果修饰符的值发生变化，移除并更新
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio HanaeGiftBag Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }
        } else {
            // 添加新的修饰符
            healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio HanaeGiftBag Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
        }
    }

    // 卸下或其他时机移除 Modifier
    public static void removeHealthBoost(LivingEntity livingEntity) {
        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;

        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            // The method does nothing when no modifier is present, so calling it twice or on an
            // entity that never wore the item is harmless.
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }
}

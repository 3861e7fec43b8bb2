/*
 * Defines a wearable curio item whose tooltip lists its effects on Shift and whose tick grants a
 * flat +20 bonus to the wearer's health attribute. curioTick and removeHealthBoost share one fixed
 * modifier UUID, so the tick adds or refreshes exactly that modifier and the static remover takes
 * off the same one.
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

public class UseOldNotebooktItem extends CuriosStudentItem {

    public UseOldNotebooktItem() {
        // Epic rarity and a stack limit of 1.
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The blank component puts an empty line between the inherited tooltip and this item's
        // lines.
        tooltip.add(Component.m_237113_(""));
        // Detail lines show only while Shift is held; otherwise a grey hint asks the player to
        // hold it.
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltip.add(Component.m_237113_("§a暴击伤害+30%，生命值上限+20，造成的伤害+20%"));
            tooltip.add(Component.m_237113_("§a使用技能时减少15%的暴击率，若玩家此时暴击率为0，则使下次伤害必定暴击"));
            tooltip.add(Component.m_237113_("§a玩家使用技能后会获得一个速度3，持续5秒"));
            tooltip.add(Component.m_237113_("§a玩家技能命中后会强制击退生物6格"));
            tooltip.add(Component.m_237113_("§a开启技能后造成暴击后会根据对方目前生命值额外造成3%的虚空伤害"));
            tooltip.add(Component.m_237113_("§b获取方法：在桃信中与莲见对话好感度达到15级"));
        }
    }

    /**
     * A fixed id lets each tick find its own modifier instead of stacking a new one.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("737361db-2457-40d6-b314-7f030082df31");

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        // The bonus is managed only when the level's f_46443_ flag is false, that is, on the
        // server side.
        if (livingEntity.f_19853_.f_46443_) return;

        AttributeInstance healthAttribute = livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;

        // The boolean tag is written again on every tick while the item is worn.
        livingEntity.getPersistentData().m_128379_("hasuse_old_notebook", true);

        double bonusHealth = 20.0;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);

        if (existingModifier != null) {
            // If the existing amount differs from 20, the modifier is removed and re-added at 20;
            // an equal amount is left alone, so an id is never added twice.
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(
                        HEALTH_MODIFIER_ID,
                        "Curio use_old_notebook Health Boost",
                        bonusHealth,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        } else {
            healthAttribute.m_22118_(new AttributeModifier(
                    HEALTH_MODIFIER_ID,
                    "Curio use_old_notebook Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * Does nothing if the entity lacks the attribute or the modifier is absent.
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

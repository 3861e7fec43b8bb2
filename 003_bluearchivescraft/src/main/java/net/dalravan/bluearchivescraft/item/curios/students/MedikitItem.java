/*
 * A wearable curio whose tick hook, once past the f_46443_ check, does four things in order.
 * First, it renews a 300-tick, amplifier-1 effect on the wearer. Second, it advances an 800-tick
 * counter on the stack; on rollover, every player returned for radius 8.0 gets a 600-tick,
 * amplifier-2 effect. Third, it gives a 100-tick, amplifier-0 effect to the other players within
 * 10.0. Finally, it sets "hasmedikit" and keeps a flat +25 ADDITION modifier under its own UUID.
 * removeHealthBoost removes only that modifier.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class MedikitItem extends CuriosStudentItem {
    public MedikitItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        tooltip.add(Component.m_237113_(""));
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltip.add(Component.m_237113_("§a生命值上限+25，闪避概率+30%"));
            tooltip.add(Component.m_237113_("§a自带抗性提升2效果，当身边10x10范围内有玩家时为它们提供抗性提升1"));
            tooltip.add(Component.m_237113_("§a每40秒给予周围所有玩家（包括自己）一个生命回复3，持续30秒"));
            tooltip.add(Component.m_237113_("§a为对其他玩家使用技能时技能也会治疗自己"));
            tooltip.add(Component.m_237113_("§a使用技能后，30秒内治疗对象的闪避概率提高70%"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * This id is distinct from MaskItem's, so wearing both adds +25 and +20 to the same attribute
     * as two separate modifiers.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("f671eaa3-53d0-4cd9-abc7-dda27f5f8488");
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack){
        LivingEntity livingEntity = slotContext.entity();
        if(livingEntity.f_19853_.f_46443_)return;
        //自带抗性
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 300, 1));
        // Counts ticks toward the regeneration pulse in the worn stack's "updateTimer" tag. At 800
        // ticks (40 seconds at 20 per second) the pulse fires and the count resets.
        int updateTimer = stack.m_41784_().m_128451_("updateTimer") + 1;
        stack.m_41784_().m_128405_("updateTimer", updateTimer);
        if(updateTimer >= 800){
            // Unlike the 10.0 loop below, this loop does not filter out the wearer. If
            // findAllPlayers returns the wearer, it receives the 600-tick effect too.
            for (Player nearbyPlayer : BlueArchivesUtil.findAllPlayers(livingEntity, 8.0)){
                // Null entries from the search are skipped rather than dereferenced.
                if(nearbyPlayer != null){
                    nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 600, 2));
                }
            }
        // The reset sits inside the if, after the loop, so the count restarts only after the pulse
        // has been handed out.
        stack.m_41784_().m_128405_("updateTimer", 0);
        }
        // This runs on every tick, independently of the counter. The wearer is excluded by a
        // reference comparison.
        for (Player nearbyPlayer : BlueArchivesUtil.findAllPlayers(livingEntity, 10.0)){
            if(nearbyPlayer != null && nearbyPlayer != livingEntity){
                nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
            }
        }
        AttributeInstance healthAttribute =  livingEntity.m_21051_(Attributes.f_22276_);
        // This check comes after the effects, so a missing attribute still lets the counter and
        // effects run but skips the flag and the modifier.
        if (healthAttribute == null) return;
        livingEntity.getPersistentData().m_128379_("hasmedikit",true);
        double bonusHealth = 25; // 增加的生命值
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            // The modifier is only removed and re-added when the stored amount is not exactly 25.
            if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio hasmedikit Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }
        } else {
            healthAttribute.m_22118_(new AttributeModifier(HEALTH_MODIFIER_ID, "Curio hasmedikit Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
        }
    }
    /**
     * This is static and removes the +25 modifier by its UUID. It does nothing when the attribute
     * or the modifier is absent.
     */
    public static void removeHealthBoost(LivingEntity livingEntity) {
        AttributeInstance healthAttribute =  livingEntity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;
        AttributeModifier existingModifier = healthAttribute.m_22111_(HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(HEALTH_MODIFIER_ID);
        }
    }
}

/*
 * Runs a skill for a Player that passes the m_21023_ check on ModMobEffects.mine. After a cost of
 * 5 it applies two 400-tick effects and registers a TimerEntry. The timer raises the persistent
 * flag isMINEATTACK when the skill starts and lowers it when the skill ends.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MINE {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.mine.get())) {
            if (entity instanceof Player player){
                if (BlueArchivesUtil.consumeCost(player,5)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);

                    // Both effects last 20 * 20 = 400 ticks. The amplifier of MobEffects.f_19617_
                    // comes from BlueArchivesUtil.effectPower with a factor of 1.0F, while
                    // MobEffects.f_19600_ always uses amplifier 3.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 20 * 20,BlueArchivesUtil.effectPower(player,1.0F)));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 * 20,3));

                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity living) {
                            living.getPersistentData().m_128379_("isMINEATTACK",true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity living) {}

                        @Override
                        public void onSkillEnd(LivingEntity living) {
                            living.getPersistentData().m_128379_("isMINEATTACK",false);
                        }
                    };
                    // The timer is registered with 20000 and 1. The effects above are applied
                    // before it, so they do not depend on onSkillStart.
                    timerEntry.addSkillTimer(player,0, 20000,1);
                }
            }
        }
    }
}

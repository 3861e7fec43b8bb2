/*
 * Runs a timed skill for a Player that passes the m_21023_ check on ModMobEffects.MAKI. After a
 * cost of 5, a TimerEntry sets the persistent int attackTimeMi to 120 when the skill starts and to
 * 0 when it ends.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MAKI {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        // This skill matches on Player directly, so a living entity that is not a Player never
        // gets past this check.
        if(entity instanceof Player player && player.m_21023_(ModMobEffects.MAKI.get())){
            if (BlueArchivesUtil.consumeCost(player,5)) {
                BlueArchivesUtil.spawnBASkillParticle(player);
                TimerEntry timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity living) {
                        living.getPersistentData().m_128405_("attackTimeMi",120);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {}

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        living.getPersistentData().m_128405_("attackTimeMi",0);
                    }
                };
                // The timer is registered with 6000 and 1, where the KOKONA and Kazusa skills pass
                // 15000 or more and 20.
                timerEntry.addSkillTimer(player,0, 6000,1);
            }
        }
    }
}

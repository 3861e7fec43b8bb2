/*
 * Runs a timed skill for a Player that passes the m_21023_ check on ModMobEffects.Momoi, with a
 * cost of 3. A TimerEntry sets the persistent int MODA to 160 when the skill starts and to 0 when
 * it ends. A randomly numbered voice sound then plays.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Momoi {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Momoi.get())) {
            if (entity instanceof Player player) {
                // A refused charge returns before any particles, timer or sound.
                if (!BlueArchivesUtil.consumeCost(player,3)){
                    return;
                }
                BlueArchivesUtil.spawnBASkillParticle(player);
                TimerEntry timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity living) {
                        living.getPersistentData().m_128405_("MODA",160);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {}

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        living.getPersistentData().m_128405_("MODA",0);
                    }
                };
                timerEntry.addSkillTimer(player,0, 8000,1);

                // nextInt(3) yields 0, 1 or 2, and 0 is remapped to 3, so the sound name is always
                // one of "momoi1", "momoi2" or "momoi3".
                int i = new Random().nextInt(3);
                if (i == 0) {
                    i = 3;
                }
                // The sound plays only while the level flag f_46443_ is false, whereas the timer
                // above is registered either way.
                if (!player.f_19853_.f_46443_) {
                    BlueArchivesUtil.playBASound(player.f_19853_,"momoi" + i,player);
                }
            }
        }
    }
}

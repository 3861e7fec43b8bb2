/*
 * Runs the Serika skill for a player who has the Serika effect and pays 2 cost. A timer sets
 * SPEEDANGDAMAGES in the caster's persistent data to 400 when it starts and back to 0 when it
 * ends. Other code presumably reads that value; none of it appears here.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SER {
    public static void execute(Entity entity) {
        if (entity == null) return;
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Serika.get()))&& (entity instanceof Player caster &&consumeCost(caster, 2))) {
                    spawnBASkillParticle(caster);
                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity p) {
                            // 20 * 20 is 400, stored as an int, not as an effect.
                            p.getPersistentData().m_128405_("SPEEDANGDAMAGES", 20 * 20);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity player) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity p) {
                            p.getPersistentData().m_128405_("SPEEDANGDAMAGES",0);
                        }
                    };
                    timerEntry.addSkillTimer(caster,0,20000,1);
                }

    }
}

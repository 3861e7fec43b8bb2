/*
 * Runs the sena skill for a player who has the sena effect and pays 3 cost. It heals the caster,
 * and the first player found within 6 if there is one. Each of them gets a timer that sets
 * isNoBJJJJJ when it starts and clears it when it ends.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SENA {
    public static void execute(Entity entity) {
        if (entity == null) return;
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.sena.get()))&& (entity instanceof Player caster &&consumeCost(caster, 3))) {
                    spawnBASkillParticle(caster);
                    // This can be null, and then only the caster is healed and timed.
                    Player toplayer = findToPlayerFirst(caster,6);
                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity p) {
                            p.getPersistentData().m_128379_("isNoBJJJJJ", true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity player) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity p) {
                            p.getPersistentData().m_128379_("isNoBJJJJJ",false);
                        }
                    };
                    if (toplayer != null) {
                        // The heal is scaled by the caster's m_21233_, not the target's. With a
                        // value of 20, both players get 12.
                        toplayer.m_5634_(caster.m_21233_()*0.6f);
                        timerEntry.addSkillTimer(toplayer, 0, 20000,1);
                    }
                    caster.m_5634_(caster.m_21233_()*0.6f);
                    timerEntry.addSkillTimer(caster, 0, 20000,1);
                }

    }
}

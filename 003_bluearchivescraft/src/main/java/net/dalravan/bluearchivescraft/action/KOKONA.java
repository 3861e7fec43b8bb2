/*
 * Runs a timed skill for a Player that passes the m_21023_ check on ModMobEffects.Kokona, and only
 * while the level flag f_46443_ is false. After a cost of 3 it registers a TimerEntry whose
 * callbacks share state through the entity's persistent data. onSkillStart saves m_21223_ as
 * OldHealth and raises isMAXKokona. onTaskRunning spawns particles. onSkillEnd lowers the flag
 * and, if m_21223_ is still above zero, writes OldHealth back and passes the same amount to nearby
 * players.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class KOKONA {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Kokona.get()) && !livingEntity.f_19853_.f_46443_) {
            // The isMAXKokona flag stays true from onSkillStart until onSkillEnd, so a second cast
            // during that window returns here before consumeCost and costs nothing.
            if (livingEntity.getPersistentData().m_128471_("isMAXKokona"))
                return;
            if (entity instanceof Player player) {
                if (BlueArchivesUtil.consumeCost(player,3)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);

                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity living) {
                            living.getPersistentData().m_128379_("isMAXKokona",true);
                            // OldHealth is captured at the start so onSkillEnd can restore exactly
                            // this value, whatever happened to m_21223_ in between.
                            living.getPersistentData().m_128350_("OldHealth",living.m_21223_());
                        }

                        @Override
                        public void onTaskRunning(LivingEntity living) {
                            BlueArchivesUtil.spawnParticles(living, ParticleTypes.f_123790_);
                        }

                        @Override
                        public void onSkillEnd(LivingEntity living) {
                            living.getPersistentData().m_128379_("isMAXKokona",false);
                            // If m_21223_ has reached zero by the end, nothing is restored and no
                            // one else receives anything; the flag is still cleared on the line
                            // above.
                            if (living.m_21223_() > 0) {
                                living.m_21153_(living.getPersistentData().m_128457_("OldHealth"));
                                BlueArchivesUtil.playSound(living, SoundEvents.f_11871_);
                                // Each other Player within 5 of the caster gets m_5634_ with the
                                // saved OldHealth amount; the caster is skipped by the identity
                                // check.
                                for (Entity e : BlueArchivesUtil.findAllEntities(living, 5)) {
                                    if (e instanceof Player p && p != living) {
                                        p.m_5634_(living.getPersistentData().m_128457_("OldHealth"));
                                    }
                                }
                            }
                        }
                    };
                    timerEntry.addSkillTimer(player,0, 15000,20);
                }
            }
        }
    }
}

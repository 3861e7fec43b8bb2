/*
 * Runs the Sakurako skill: a Player carrying the sakurako effect pays a cost of 4. Then each
 * non-player living entity from findAllEntities, with range argument 8, gets its own TimerEntry.
 * Each timer holds its target still: start zeroes motion and sets the mob flag, each run call
 * zeroes motion again and spawns a particle, and end clears the flag. The player's persistent int
 * isSakurakoDamage is set to 13 before the loop, even when no entity is found.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Sakurako {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.sakurako.get())) {
                if (entity instanceof Player player) {
                    if (BlueArchivesUtil.consumeCost(player, 4)) {
                        BlueArchivesUtil.spawnBASkillParticle(player);
                        player.getPersistentData().m_128405_("isSakurakoDamage", 13);
                        for (Entity e : BlueArchivesUtil.findAllEntities(player, 8)) {
                            // Players, including the caster if the search returns it, fail this
                            // check, so only other living entities are affected.
                            if (e instanceof LivingEntity l && !(l instanceof Player)) {
                                // A new anonymous TimerEntry for each target keeps every target's
                                // timer separate.
                                TimerEntry timerEntry = new TimerEntry() {
                                    @Override
                                    public void onSkillStart(LivingEntity living) {
                                        living.m_20334_(0.0, 0.0, 0.0);
                                        if (living instanceof Mob mob) {
                                            // Only Mob instances have this flag; other living
                                            // entities are held only through their motion.
                                            mob.m_21557_(true);
                                        }
                                    }

                                    @Override
                                    public void onTaskRunning(LivingEntity living) {
                                        // Zeroing motion on every run call, not only at start,
                                        // keeps the target still for the whole timer.
                                        living.m_20256_(Vec3.f_82478_);
                                        living.f_19812_ = true;
                                        BlueArchivesUtil.spawnParticles(living, ParticleTypes.f_123809_, 1, 0.1F);
                                    }

                                    @Override
                                    public void onSkillEnd(LivingEntity living) {
                                        living.m_20334_(0.0, 0.0, 0.0);
                                        if (living instanceof Mob mob) {
                                            // Setting the flag back to false undoes the start
                                            // callback; without it, mobs would keep that state
                                            // after the timer.
                                            mob.m_21557_(false);
                                        }
                                    }
                                };
                                // This timer is tied to the target l rather than the player, with
                                // arguments 0, 5000, 20 and a trailing true.
                                timerEntry.addSkillTimer(l, 0, 5000, 20, true);
                            }
                        }
                    }
                }
            }
        }
    }
}

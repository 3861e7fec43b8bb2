/*
 * Runs the Nonomi skill for an entity: only a Player carrying the mod's nonomi effect goes on, and
 * only if BlueArchivesUtil.consumeCost accepts a cost of 4. On success it shows the skill
 * particles and may clear one bad effect when the secret_wish_list curio is worn. It then
 * registers a TimerEntry whose start callback sets a persistent damage flag and adds timed
 * effects. The run and end callbacks are empty.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.handler.TaczGunHandler;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class Nonomi {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.nonomi.get())) {
                if (entity instanceof Player player) {
                    // A false result from consumeCost ends the skill with no particles, effect
                    // removal or timer.
                    if (BlueArchivesUtil.consumeCost(player, 4)) {
                        BlueArchivesUtil.spawnBASkillParticle(player);
                        if (CuriosUtil.hasCurios(player, ModItems.secret_wish_list.get())) {
                            MobEffect mobEffect = BlueArchivesUtil.getRandomOfBadEffects(player);
                            // The null check skips the removal when getRandomOfBadEffects returns
                            // nothing.
                            if (mobEffect != null) {
                                player.m_21195_(mobEffect);
                            }
                        }
                        TimerEntry timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity living) {
                                // Sets a boolean in the entity's persistent data; onSkillEnd
                                // leaves it as it is.
                                living.getPersistentData().m_128379_("isMoreNonomiDamage", true);
                                // A duration of 200 ticks is ten seconds at the standard 20 ticks
                                // per second, and amplifier 2 is effect level III.
                                living.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 2));
                                if (!TaczGunHandler.isGunID(living.m_21205_(), "bluearchive:nonomi")) {
                                    // This second effect, at amplifier 1 (level II) for the same
                                    // ten seconds, is added only when the checked item is not the
                                    // gun with id bluearchive:nonomi.
                                    living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1));
                                }
                            }

                            @Override
                            public void onTaskRunning(LivingEntity living) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity living) {

                            }
                        };
                        // The timer is tied to the player with arguments 0, 10000 and 1, without
                        // the trailing boolean used in Sakurako.
                        timerEntry.addSkillTimer(player, 0, 10000, 1);
                    }
                }
            }
        }
    }
}

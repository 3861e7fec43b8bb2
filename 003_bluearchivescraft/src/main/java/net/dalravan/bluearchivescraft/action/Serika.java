/*
 * Runs the Serika skill on the server only: a Player with the Serika effect pays a cost of 2, and
 * then a TimerEntry is registered on that player. Its start stores 400 under SPEEDANGDAMAGES and
 * applies the SPEEEEED modifier to attribute f_22279_. Its end sets the value to 0 and removes the
 * modifier, so both changes last only as long as the timer.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.event.PlayerEventHandler;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class Serika {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity) {
            // The f_46443_ check on the entity's level stops the client side from running the
            // skill, so cost, particles and timer happen once, on the server.
            if (livingEntity.m_21023_(ModMobEffects.Serika.get()) && !livingEntity.f_19853_.f_46443_) {
                if (entity instanceof Player player) {
                    if (BlueArchivesUtil.consumeCost(player, 2)) {
                        BlueArchivesUtil.spawnBASkillParticle(player);
                        TimerEntry timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity living) {
                                living.getPersistentData().m_128405_("SPEEDANGDAMAGES", 400);
                                CuriosUtil.addAttributeAndRemoveOld(living, PlayerEventHandler.SPEEEEED, Attributes.f_22279_);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity living) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity living) {
                                // Writing 0 instead of removing the key leaves the entry present
                                // with a zero value.
                                living.getPersistentData().m_128405_("SPEEDANGDAMAGES", 0);
                                CuriosUtil.removeAttribute(living, PlayerEventHandler.SPEEEEED, Attributes.f_22279_);
                            }
                        };
                        // Timer arguments are 0, 20000 and 1 on the player, the same shape as
                        // Nonomi's with a larger middle value.
                        timerEntry.addSkillTimer(player, 0, 20000, 1);
                    }
                }
            }
        }
    }
}

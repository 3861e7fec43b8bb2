/*
 * Runs the smug skill: it pays 7 cost, then starts a timer with arguments 0, 8000 and 1. When the
 * timer starts, it applies effect f_19596_ to the caster and sets the shared showTimer flag. On
 * the server it sends a SyncShowTimerStatePacket to all players, and when the timer ends it does
 * the same with false.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncShowTimerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class Smug {
    public static void execute(Entity entity) {
        if (entity == null) return;
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.smug.get()))&& (entity instanceof Player caster &&consumeCost(caster, 7))) {
                    spawnBASkillParticle(caster);
                    TimerEntry timerEntry = new TimerEntry() {

                        @Override
                        public void onSkillStart(LivingEntity p) {
                            // showTimer is one static flag shared by all players. Overlapping
                            // casts are counted, and only the last timer to end clears it.
                            activeSkills.incrementAndGet();
                            showTimer = true;
                            // The effect lasts 30 ticks at amplifier 19.
                            p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30,19));
                            if (!p.f_19853_.f_46443_) {
                                NetworkHandler.sendToAllPlayers(new SyncShowTimerStatePacket(true));
                            }
                        }
                        @Override
                        public void onTaskRunning(LivingEntity player) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity p) {
                            // Timers end on the scheduler's threads, so the count is atomic.
                            if (activeSkills.decrementAndGet() > 0) return;
                            showTimer = false;
                            if (!p.f_19853_.f_46443_) {
                                NetworkHandler.sendToAllPlayers(new SyncShowTimerStatePacket(false));
                            }
                        }
                    };
                    timerEntry.addSkillTimer(caster,0,8000,1);
                }

    }

    /**
     * Public and static, so there is one flag for every player on this side. It is set from
     * whichever side the timer callbacks run on.
     */
    public static boolean showTimer = false;

    /**
     * Counts timers started but not yet ended. With two overlapping casts, the count goes 1 then
     * 2; the first end drops it to 1 and returns early, and the second drops it to 0, which clears
     * the flag and broadcasts false.
     */
    private static final AtomicInteger activeSkills = new AtomicInteger();
}

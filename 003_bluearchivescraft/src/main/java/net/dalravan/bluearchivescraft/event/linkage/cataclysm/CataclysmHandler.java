/*
 * Adds effects to damage dealt by Cataclysm bosses and their projectiles, and schedules a
 * repeating timer for each Leviathan that joins a level. Each hurt event is checked by the source
 * entity's type. Ignis or its fireball stacks burn, Scylla or a water spear applies wave, and an
 * Ender Guardian may call swapPlayerItemsWithEffects on every player within 24 of it. For the
 * Leviathan, a TimerEntry's end step sends a start-shake packet to each ServerPlayer within 10,
 * gives each one its own timer that sends the stop packet when it ends, then calls addSkillTimer
 * again on itself. The three helper methods turn a 1-based level into a MobEffectInstance
 * amplifier.
 */
package net.dalravan.bluearchivescraft.event.linkage.cataclysm;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ender_Guardian_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.event.client.ClientEventHandler;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sendClient.LeviathanShakePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class CataclysmHandler {

    @SubscribeEvent
    public void hurt(LivingHurtEvent event) {
        // Every check below reads the source and victim, so missing data ends the handler.
        if (event == null || event.getEntity() == null || event.getSource() == null) return;

        if (event.getSource().m_7639_() instanceof Ignis_Entity || event.getSource().m_7639_() instanceof Ignis_Abyss_Fireball_Entity) {

            LivingEntity target = event.getEntity();
            Random random = new Random();
            // nextInt(4) gives 0 to 3, so 3 to 6 levels are added.
            int burnLevels = 3 + random.nextInt(4);
            int duration = 20 * 20; //由 Ignis 造成的随机灼烧
            stackBurnEffect(target, duration, burnLevels);
        }

        if (event.getSource().m_7639_() instanceof Scylla_Entity || event.getSource().m_7639_() instanceof Water_Spear_Entity) {

            LivingEntity target = event.getEntity();
            int duration = 60 * 20;
            // Level 1 becomes amplifier 0 in applyEffect; 60 × 20 = 1200 ticks.
            applyEffect(target, (MobEffect) ModMobEffects.wave.get(), duration, 1);
        }



        if (event.getSource().m_7639_() instanceof Ender_Guardian_Entity enderGuardianEntity){
            //用随机数实现概率
            int i = new Random().nextInt(101);
            if (i <= 80){
                // Every player found within 24 of the guardian is affected, not only the one hit.
                Player[] players = BlueArchivesUtil.findAllPlayers(enderGuardianEntity, 24).toArray(new Player[0]);
                for (Player player : players){
                    BlueArchivesUtil.swapPlayerItemsWithEffects(player);
                }
            }
        }
    }

    @SubscribeEvent
    public void onEntityJoinLeven(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof The_Leviathan_Entity theLeviathanEntity) {
            TimerEntry timerEntry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity living) {

                }

                @Override
                public void onTaskRunning(LivingEntity living) {

                }

                @Override
                public void onSkillEnd(LivingEntity living) {
                    // The end step acts only while the Leviathan exists and m_21224_() is false;
                    // otherwise it neither pings players nor schedules itself again.
                    if (living != null && !living.m_21224_()){
                        Player[] players = BlueArchivesUtil.findAllPlayers(living,10d).toArray(new Player[0]);
                        for (Entity entity : players){
                            // Only ServerPlayer instances can receive the packet; other players
                            // are skipped.
                            if (entity instanceof ServerPlayer serverPlayer) {
                                NetworkHandler.sendToPlayer(new LeviathanShakePacket(true), serverPlayer);
                                // Each player gets a separate entry, so their shake timers run on
                                // their own and end with a stop packet for that player.
                                TimerEntry entry = new TimerEntry() {
                                    @Override
                                    public void onSkillStart(LivingEntity living) {
                                        ClientEventHandler.triggerShake(20);
                                    }

                                    @Override
                                    public void onTaskRunning(LivingEntity living) {
                                        ClientEventHandler.triggerShake(20);
                                    }

                                    @Override
                                    public void onSkillEnd(LivingEntity living) {
                                        // The start packet is sent with true and this one with
                                        // false, so each player's shake is switched on and later
                                        // off.
                                        if (living instanceof ServerPlayer serverPlayer) {
                                            NetworkHandler.sendToPlayer(new LeviathanShakePacket(false), serverPlayer);
                                        }
                                    }
                                };
                                // The per-player timer uses 7000, shorter than the Leviathan's
                                // 15000.
                                entry.addSkillTimer(serverPlayer,0,7000,1);
                            }
                        }
                        // Called on the same anonymous entry with the extra true argument, so the
                        // end step can come round again for the Leviathan.
                        addSkillTimer(living,0,15000, 1,true);
                    }
                }
            };
            // Only the first timer is set up here; any later one comes from the end step's own
            // addSkillTimer call.
            timerEntry.addSkillTimer(theLeviathanEntity,0,15000, 1);
        }
    }


    /**
     * Converts a 1-based level to the amplifier by subtracting one; the booleans give a
     * non-ambient effect with visible particles and an icon.
     */
    public void applyEffect(LivingEntity target, MobEffect mobEffect,  int duration, int level) {
        MobEffectInstance burnEffect = new MobEffectInstance(
                mobEffect,
                duration,
                level-1,
                false,
                true,
                true
        );
        target.m_7292_(burnEffect);
    }

    public void applyBurnEffect(LivingEntity target, int duration, int level) {
        applyEffect(target, (MobEffect) ModMobEffects.burn.get(), duration, level);
    }


    /**
     * With burn present, the levels are added to its amplifier and the longer duration is kept;
     * with no burn, a level-based effect is applied. For example, with no burn, 4 levels give
     * amplifier 3; a second hit of 4 then gives amplifier 7, still 400 ticks unless more time
     * remained.
     */
    public void stackBurnEffect(LivingEntity target, int additionalDuration, int additionalLevels) {
        MobEffectInstance existingBurn = target.m_21124_((MobEffect) ModMobEffects.burn.get());

        if (existingBurn != null) {
            int newLevel = existingBurn.m_19564_() + additionalLevels;
            // Taking the maximum means a new hit never shortens burn time already remaining.
            int newDuration = Math.max(existingBurn.m_19557_(), additionalDuration);

            MobEffectInstance newBurnEffect = new MobEffectInstance(
                    (MobEffect) ModMobEffects.burn.get(),
                    newDuration,
                    newLevel,
                    false,
                    true,
                    true
            );

            // The new instance uses the summed amplifier and the kept duration, with the same
            // flags as applyEffect.
            target.m_7292_(newBurnEffect);
        } else {
            // Goes through applyEffect, so here additionalLevels is treated as a 1-based level.
            applyBurnEffect(target, additionalDuration, additionalLevels);
        }
    }
}

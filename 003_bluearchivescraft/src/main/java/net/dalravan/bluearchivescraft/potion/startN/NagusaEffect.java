/*
 * Tracks how long each player holding the effect stays still. After 310 still calls in a row, it
 * sets the shared static timeShow and EventUtil.allReturn and broadcasts both states to all
 * players. Movement, or m_21224_ holding for the player, clears both flags and broadcasts false.
 * While timeShow is set, every holder call re-applies MobEffects.f_19596_ for 5 ticks at amplifier
 * 10. Counts are kept per player, but the flags are global, so any one holder can end the state
 * for everyone.
 */
package net.dalravan.bluearchivescraft.potion.startN;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.network.sync.SyncAllReturnStatePacket;
import net.dalravan.bluearchivescraft.network.sync.SyncNagusaShowTimerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class NagusaEffect extends BaseEffect {
    /**
     * Stillness counts are kept per holder in timers, so each holder advances only its own count.
     * timeShow is static and shared across all instances.
     */
    private int timer;
    /**
     * Weak keys let an entry go once its entity is no longer referenced elsewhere, and the
     * synchronized wrapper serializes map access.
     */
    private final Map<LivingEntity, Integer> timers = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.nagusa";
    }

    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "nagusa", pLivingEntity);
    }


    @Override
    public void m_6742_(LivingEntity entity, int pAmplifier) {
        super.m_6742_(entity, pAmplifier);
        if (entity instanceof Player player) {
            // merge starts a new player at 1 and adds 1 after that; this local shadows the unused
            // field.
            int timer = timers.merge(player, 1, Integer::sum);
            // The count is not reset on this path; clearing happens only while timeShow is set,
            // and the method returns before the stillness check.
            if (player.m_21224_()) {
                if (timeShow) {
                    if (!entity.f_19853_.f_46443_) {
                        NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                        NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(false));
                    }
                    timeShow = false;
                    EventUtil.allReturn = false;
                }
                return;
            }
            // A moving holder drops only its own count to 0, but it also cancels the shared state
            // set by any holder.
            if (!BlueArchivesUtil.isPlayerStationary(player)) {
                timers.put(player, timer = 0);
                if (timeShow) {
                    if (!entity.f_19853_.f_46443_) {
                        NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                        NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(false));
                    }
                    timeShow = false;
                    EventUtil.allReturn = false;
                }
            }
            // The 5-tick duration lapses soon after timeShow goes false, because renewal happens
            // only here.
            if (NagusaEffect.timeShow) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 5, 10));
            }
            // Starting from 0, the 310th still call triggers. The count is then zeroed, so a still
            // player re-triggers every 310 calls.
            if (timer >= 310) {
                NagusaEffect.timeShow = true;
                EventUtil.allReturn = true;
                // Packets go out only when f_46443_ is false, while the static flags above are set
                // regardless.
                if (!entity.f_19853_.f_46443_) {
                    NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(true));
                    NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(true));
                }
                timers.put(player, timer = 0);
            }
        }
    }

    public static boolean timeShow;

}

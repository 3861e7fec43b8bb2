/*
 * Helpers that keep each player's client in step with server state. closeRender turns off the
 * Horus overlay for everyone once no player near the given one still has the Horus effect.
 * syncCost first restores a remembered effect on the player, then sends that player their current
 * cost value.
 */
package net.dalravan.bluearchivescraft.event.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.api.ICost;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sendClient.CostUpdateClientPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncHorusRenderPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class FunctionManager {
    public static void closeRender(Player player) {
        if (LivingEventHandler.shouldRender) {
            // When this f_19853_.f_46443_ flag is set, only the local
            // LivingEventHandler.shouldRender flag is cleared and no packet is sent.
            if (player.f_19853_.f_46443_) {
                LivingEventHandler.shouldRender = false;
                return;
            }
            boolean close = true;
            // The scan covers a 400.0 range around the given player. One player with Horus is
            // enough to keep the overlay on, so the loop stops at the first match.
            for (Player p : BlueArchivesUtil.findAllPlayers(player, 400.0)) {
                if (p.m_21023_((MobEffect) ModMobEffects.Horus.get())) {
                    close = false;
                    break;
                }
            }
            if (close) {
                NetworkHandler.sendToAllPlayers(new SyncHorusRenderPacket(false));
            }
        }
    }

    //s2c
    public static void syncCost(ServerPlayer serverPlayer) {
        // keepEffect maps the f_19820_ value to an effect that the player should keep. If that
        // effect is missing, it is added again with duration -1 and amplifier 0.
        MobEffect mobEffect = BlueArchivesUtil.keepEffect.get(serverPlayer.f_19820_);
        if (mobEffect != null && !serverPlayer.m_21023_(mobEffect)) {
            serverPlayer.m_7292_(new MobEffectInstance(mobEffect, -1, 0));
        }
        // The cost packet is sent only if the player has the cost capability. Otherwise the method
        // does nothing more.
        serverPlayer.getCapability(CostCapability.COST_CAPABILITY)
                .ifPresent((ICost cost) ->
                        NetworkHandler.sendToPlayer(new CostUpdateClientPacket(cost.getCost()), serverPlayer)
                );
    }
}

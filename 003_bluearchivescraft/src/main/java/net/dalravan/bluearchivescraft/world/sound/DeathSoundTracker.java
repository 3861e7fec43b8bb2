/*
 * Remembers one sound name per player UUID; tracking again for the same player replaces the
 * earlier name. Stopping removes the entry and sends a stop packet for that sound, in the NEUTRAL
 * source, to the player. It also sends one to each player that BlueArchivesUtil.findAllPlayers
 * returns within 100.
 */
package net.dalravan.bluearchivescraft.world.sound;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class DeathSoundTracker {
    private static final Map<UUID, String> activeDeathSounds = new HashMap<>();

    public static void trackDeathSound(Player player, String soundName) {
        activeDeathSounds.put(player.m_20148_(), soundName);
    }

    public static void stopDeathSound(Player player) {
        // The entry is removed even when the player is not a ServerPlayer, so a later call for
        // that player sends nothing.
        String soundName = activeDeathSounds.remove(player.m_20148_());
        if (soundName != null && player instanceof ServerPlayer serverPlayer) {
            ResourceLocation soundId = new ResourceLocation("blue_archivescraft", soundName);
            // 向该玩家发送停止音效
            serverPlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(soundId, SoundSource.NEUTRAL));

            // 通知100格内其他玩家
            for (Player nearby : BlueArchivesUtil.findAllPlayers(serverPlayer, 100.0)) {
                if (nearby instanceof ServerPlayer nearbyServerPlayer) {
                    nearbyServerPlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(soundId, SoundSource.NEUTRAL));
                }
            }
        }
    }
}

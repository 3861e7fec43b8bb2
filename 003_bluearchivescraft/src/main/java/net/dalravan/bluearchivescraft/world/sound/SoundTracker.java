/*
 * Keeps the last sound id, source and position per player UUID, so a caller can stop that sound
 * once the player has moved away from it. Each trackSound call replaces the previous record for
 * that player.
 */
package net.dalravan.bluearchivescraft.world.sound;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public class SoundTracker {
    private static final Map<UUID, TrackedSound> activeSounds = new HashMap<>();

    public static void trackSound(ServerPlayer player, ResourceLocation soundId, SoundSource source, Vec3 soundPos) {
        activeSounds.put(player.m_20148_(), new TrackedSound(soundId, source, soundPos));
    }

    public static void stopSoundIfTooFar(ServerPlayer player, double maxDistanceSqr) {
        TrackedSound sound = activeSounds.get(player.m_20148_());
        if (sound == null) return;

        // Only a value strictly greater than maxDistanceSqr sends the stop packet and forgets the
        // record; an equal value keeps tracking, and untracked players are ignored.
        if (player.m_20238_(sound.soundPos) > maxDistanceSqr) {
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(sound.soundId, sound.source));
            activeSounds.remove(player.m_20148_());
        }
    }

    private record TrackedSound(
            ResourceLocation soundId,
            SoundSource source,
            Vec3 soundPos
    ) {}
}

// Stand-in for net.minecraft.network.protocol.game.ClientboundStopSoundPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.network.protocol.Packet;

/**
 * Handling does nothing here; the game's calls handleStopSoundEvent.
 */
public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
    private final ResourceLocation name;
    private final SoundSource source;

    public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
        this.name = name;
        this.source = source;
    }
}

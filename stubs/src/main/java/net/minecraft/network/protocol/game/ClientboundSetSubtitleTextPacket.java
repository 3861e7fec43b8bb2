// Stand-in for net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * Handling does nothing here, unlike the game's.
 */
public class ClientboundSetSubtitleTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetSubtitleTextPacket(Component text) {
        this.text = text;
    }
}

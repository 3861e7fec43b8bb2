// Stand-in for net.minecraft.network.protocol.game.ClientboundAddPlayerPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.player.Player;
import net.minecraft.network.protocol.Packet;

/**
 * Handling does nothing here, unlike the game's.
 */
public class ClientboundAddPlayerPacket implements Packet<ClientGamePacketListener> {
    private final Player player;

    public ClientboundAddPlayerPacket(Player player) {
        this.player = player;
    }
}

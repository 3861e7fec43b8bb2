// Stand-in for net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.network.protocol.Packet;

/**
 * Handling does nothing here, unlike the game's.
 */
public class ClientboundTeleportEntityPacket implements Packet<ClientGamePacketListener> {
    private final Entity entity;

    public ClientboundTeleportEntityPacket(Entity entity) {
        this.entity = entity;
    }
}

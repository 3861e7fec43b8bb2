// Stand-in for net.minecraft.network.protocol.game.ClientboundSetCameraPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.network.protocol.Packet;

/**
 * Handling does nothing here, unlike the game's.
 */
public class ClientboundSetCameraPacket implements Packet<ClientGamePacketListener> {
    private final Entity camera;

    public ClientboundSetCameraPacket(Entity camera) {
        this.camera = camera;
    }
}

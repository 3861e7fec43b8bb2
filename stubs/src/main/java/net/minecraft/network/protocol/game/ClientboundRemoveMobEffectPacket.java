// Stand-in for net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffect;

/**
 * This stub cannot write or read itself to a buffer, unlike the game's packet.
 */
public record ClientboundRemoveMobEffectPacket(int entityId, MobEffect effect) implements Packet<ClientGamePacketListener> {
    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleRemoveMobEffect(this);
    }
}

// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener, which can't be had here.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleOpenScreen(ClientboundOpenScreenPacket packet);

    void handleUpdateMobEffect(ClientboundUpdateMobEffectPacket packet);

    void handleRemoveMobEffect(ClientboundRemoveMobEffectPacket packet);
}

// Stand-in for net.minecraft.network.protocol.game.ServerGamePacketListener, which can't be had here.
package net.minecraft.network.protocol.game;

public interface ServerGamePacketListener {
    void handleContainerClose(ServerboundContainerClosePacket packet);
}

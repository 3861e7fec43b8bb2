// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl, which can't be had here.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.network.protocol.game.ServerboundKeepAlivePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A player's server-side connection: what it sends reaches the player's client, if that is the one in this process. */
public class ServerGamePacketListenerImpl implements ServerGamePacketListener {
    /** connection */
    public final Connection f_9742_;
    /** player */
    public ServerPlayer f_9743_;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        this.f_9743_ = player;
        connection.setListener(this);
    }

    /** disconnect: the player leaves the server */
    public void m_9942_(Component reason) {
        server.m_6846_().m_11286_(f_9743_);
    }

    /** teleport */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }

    /** handleKeepAlive */
    public void m_5683_(ServerboundKeepAlivePacket packet) {
    }

    /** handleContainerClose: on the server's thread (its next tick), the player's open menu closes */
    @Override
    public void handleContainerClose(ServerboundContainerClosePacket packet) {
        server.execute(() -> f_9743_.doCloseContainer());
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        f_9742_.send(packet);
    }
}

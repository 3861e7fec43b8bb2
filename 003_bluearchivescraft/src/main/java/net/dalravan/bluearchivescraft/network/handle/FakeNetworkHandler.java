/*
 * Gives a server player a game connection that leads nowhere: outgoing packets are released and
 * reported as sent, disconnect requests are ignored and keep-alive packets are not checked. The
 * constructor needs only the server and the player, because it builds its own connection, so no
 * socket is involved.
 */
package net.dalravan.bluearchivescraft.network.handle;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.util.ReferenceCountUtil;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ServerboundKeepAlivePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.jetbrains.annotations.NotNull;

public class FakeNetworkHandler extends ServerGamePacketListenerImpl {
    public FakeNetworkHandler(MinecraftServer server, ServerPlayer player) {
        super(server, new FakeConnection(), player);

    }

    @Override
    public void m_9942_(@NotNull Component pReason) {
        // 阻止断开行为
    }

    @Override
    public void m_5683_(@NotNull ServerboundKeepAlivePacket pPacket) {
        // 忽略心跳包，不进行心跳检测
    }

    private static class FakeConnection extends Connection {
        public FakeConnection() {
            super(PacketFlow.SERVERBOUND);
            // The embedded channel's outbound handler releases each written message, freeing its
            // reference count, then completes the promise so that anything waiting on the write
            // sees success.
            this.f_129468_ = new EmbeddedChannel(new ChannelOutboundHandlerAdapter() {
                @Override
                public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
                    ReferenceCountUtil.release(msg);
                    promise.trySuccess();
                }
            });
        }
    }
}

/*
 * Spawns a server-side ServerPlayer named BotPlayer with a random UUID at a block position and
 * announces it to all clients; removeFakePlayer takes it away again in a fixed order.
 * fakePlayerMap links a real player's UUID to one such bot. The camera methods send the real
 * player a camera packet that points their view at the bot or back at themself.
 */
package net.dalravan.bluearchivescraft.util;

import com.mojang.authlib.GameProfile;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientboundAddPlayerPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.dalravan.bluearchivescraft.network.handle.FakeNetworkHandler;

public class FakePlayerSpawner {
    public static void spawnFakePlayer(ServerLevel serverLevel, BlockPos pos, ServerPlayer realPlayer) {
        // 创建一个新的 GameProfile（你可以替换成你想要的名字或自定义设置）
        MinecraftServer server = serverLevel.m_7654_();
        // A fresh UUID on each call, so repeated spawns create separate players that all share the
        // name BotPlayer.
        UUID uuid = UUID.randomUUID();
        GameProfile profile = new GameProfile(uuid, "BotPlayer");

        // 创建一个虚拟的 EmbeddedChannel，避免连接字段为 null
        EmbeddedChannel fakeChannel = new EmbeddedChannel();
        Connection connection = new Connection(PacketFlow.SERVERBOUND);
        // The connection is given an EmbeddedChannel so code that reads the channel finds one
        // instead of null; no socket is behind it.
        connection.f_129468_ = fakeChannel;

        // 创建虚拟玩家实例
        ServerPlayer fakePlayer = new ServerPlayer(server, serverLevel, profile) {

        };
        // 设置假玩家的位置
        double x = pos.m_123341_() + 0.5;
        // Centres the bot on the block and stands it on top: block (10, 64, -3) gives (10.5, 65,
        // -2.5).
        double y = pos.m_123342_() + 1;
        double z = pos.m_123343_() + 0.5;
        fakePlayer.m_6034_(x, y, z);
        fakePlayer.m_6593_(Component.m_237113_("BotPlayer")); // 设置名称

        // 设置假玩家的其他属性
        fakePlayer.m_20340_(true);
        fakePlayer.m_146912_();

        // 创建虚拟的 NetworkHandler，避免连接字段为 null
        fakePlayer.f_8906_ = new FakeNetworkHandler(server, fakePlayer);

        // 将假玩家加入服务器玩家列表
        server.m_6846_().m_11261_(connection, fakePlayer);
        // 将假玩家添加到服务器世界中
        serverLevel.m_8834_(fakePlayer);

        ClientboundTeleportEntityPacket posPacket = new ClientboundTeleportEntityPacket(fakePlayer);
        // Teleport, player-info and add-player packets go to all clients in that order, so clients
        // hold the info entry before the add-player packet arrives.
        serverLevel.m_7654_().m_6846_().m_11268_(posPacket);

        ClientboundPlayerInfoUpdatePacket infoPacket = new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER, fakePlayer);
        server.m_6846_().m_11268_(infoPacket);

        ClientboundAddPlayerPacket packet = new ClientboundAddPlayerPacket(fakePlayer);
        server.m_6846_().m_11268_(packet);
    }

    public static void removeFakePlayer(ServerLevel serverLevel, ServerPlayer fakePlayer) {
        MinecraftServer server = serverLevel.m_7654_();
        // The handler disconnects first, then clients get the player info removal and the entity removal.
        // Only after that does the entity leave the level.
        fakePlayer.f_8906_.m_9942_(Component.m_237113_(""));
        ClientboundPlayerInfoRemovePacket infoPacket = new ClientboundPlayerInfoRemovePacket(List.of(fakePlayer.m_20148_()));
        server.m_6846_().m_11268_(infoPacket);
        ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(fakePlayer.m_19879_());
        server.m_6846_().m_11268_(packet);
        serverLevel.m_143261_(fakePlayer, Entity.RemovalReason.DISCARDED);
    }

    /**
     * Keyed by the real player's UUID, so each real player has at most one bound bot. Binding
     * again replaces the entry but does not remove the earlier bot from the world.
     */
    public static final Map<UUID, ServerPlayer> fakePlayerMap = new HashMap<>();

    public static void bindFakePlayer(ServerPlayer realPlayer, ServerPlayer fake) {
        fakePlayerMap.put(realPlayer.m_20148_(),fake);
    }

    public static void unbindFakePlayer(ServerPlayer realPlayer) {
        fakePlayerMap.remove(realPlayer.m_20148_());
    }

    public static void syncCameraView(ServerPlayer realPlayer, ServerPlayer fake) {
        // Sent only to the real player, so only their client's view moves to the bot;
        // resetCameraView points it back at the real player.
        realPlayer.f_8906_.m_9829_( new ClientboundSetCameraPacket(fake));
    }

    public static void resetCameraView(ServerPlayer realPlayer) {
        realPlayer.f_8906_.m_9829_(new ClientboundSetCameraPacket(realPlayer));
    }
}

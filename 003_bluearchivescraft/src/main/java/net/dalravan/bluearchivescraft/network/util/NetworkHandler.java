/*
 * Routes messages from a client to the server, or from the server to one player, every player,
 * players near a point, or each ServerPlayer in a level. A pair of helpers writes and reads a
 * string list for message encoders.
 */
package net.dalravan.bluearchivescraft.network.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;

/**
 * Sends the mod's messages over BlueArchivescraftMod.PACKET_HANDLER. Every message must have been
 * registered with addNetworkMessage first; client-bound sends are made on the server side.
 */
public class NetworkHandler {
    //客户端 → 服务端
    public static <MSG> void sendToServer(MSG message) {
        BlueArchivescraftMod.PACKET_HANDLER.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        BlueArchivescraftMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    //所有在线玩家
    public static <MSG> void sendToAllPlayers(MSG message) {
        BlueArchivescraftMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), message);
    }

    /**
     * Players of the level's dimension within range of the position.
     */
    public static <MSG> void sendToNearbyPlayers(MSG message, Level level, Vec3 pos, double range) {
        if (level.m_5776_()) {
            return;
        }
        // The target point holds the position, the range and the level's dimension key, so players
        // in other dimensions are not reached.
        BlueArchivescraftMod.PACKET_HANDLER.send(PacketDistributor.NEAR.with(
                PacketDistributor.TargetPoint.p(pos.f_82479_, pos.f_82480_, pos.f_82481_, range, level.m_46472_())), message);
    }

    public static <MSG> void sendToNearbyPlayers(MSG message, Entity entity, double range) {
        // The entity's own level and position are used, so the range is measured from where it
        // stands.
        sendToNearbyPlayers(message, entity.m_9236_(), entity.m_20182_(), range);
    }

    //同一维度的所有玩家
    public static <MSG> void sendToAllPlayer(Level level, MSG message) {
        // Only ServerPlayer entries are sent to, so on a client level the loop sends nothing.
        for (var player : level.m_6907_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                sendToPlayer(message, serverPlayer);
            }
        }
    }

    //同一维度除 except 以外的所有玩家
    public static <MSG> void sendToAllPlayerWith(Level level, MSG message, ServerPlayer except) {
        for (var player : level.m_6907_()) {
            // except is matched by reference; null leaves nobody out, as in sendToAllPlayer.
            if (player instanceof ServerPlayer serverPlayer && serverPlayer != except) {
                sendToPlayer(message, serverPlayer);
            }
        }
    }

    /**
     * Writes the size, then each string; readStringList reads them back in the same order.
     */
    public static void writeStringList(FriendlyByteBuf buf, List<String> list) {
        buf.m_130130_(list.size());
        for (String s : list) {
            buf.m_130070_(s);
        }
    }

    public static List<String> readStringList(FriendlyByteBuf buf) {
        // The size written first sets both capacity and loop count; e.g. ["a", "b"] is written as
        // 2, "a", "b" and read back as a two-element list in that order, and a size of 0 gives an
        // empty list.
        int size = buf.m_130242_();
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(buf.m_130277_());
        }
        return list;
    }
}

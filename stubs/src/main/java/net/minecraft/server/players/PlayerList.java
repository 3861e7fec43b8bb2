// Stand-in for net.minecraft.server.players.PlayerList, which can't be had here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** placeNewPlayer: gives the player a new connection handler, joins it to the list and its level, then PlayerLoggedInEvent */
    public void m_11261_(Connection connection, ServerPlayer player) {
        player.f_8906_ = new ServerGamePacketListenerImpl(server, connection, player);
        players.add(player);
        player.m_284548_().m_8834_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove: PlayerLoggedOutEvent, then out of the list and the level; its advancements are let go */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        advancements.remove(player.m_20148_());
        player.m_146870_();
    }

    /** getPlayerAdvancements: one progress per player UUID, handed to each player made for it */
    public PlayerAdvancements m_11296_(ServerPlayer player) {
        PlayerAdvancements progress = advancements.computeIfAbsent(player.m_20148_(), uuid -> new PlayerAdvancements(player));
        progress.m_135979_(player);
        return progress;
    }

    /**
     * respawn (the launcher calls it after a death): the dead player leaves the list and its level;
     * a new player of the same profile, at the overworld's spawn, takes its connection and entity id
     * and what restoreFrom keeps (then Clone), joins the level and the list, then PlayerRespawnEvent.
     */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything) {
        players.remove(player);
        player.m_284548_().m_143261_(player, Entity.RemovalReason.DISCARDED);
        ServerLevel level = server.m_129783_();
        ServerPlayer respawned = new ServerPlayer(server, level, player.m_36316_());
        respawned.f_8906_ = player.f_8906_;
        respawned.f_8906_.f_9743_ = respawned;
        respawned.m_9015_(player, keepEverything);
        respawned.f_19848_ = player.m_19879_();
        level.m_8834_(respawned);
        players.add(respawned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, keepEverything));
        return respawned;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** broadcastAll */
    public void m_11268_(Packet<?> packet) {
        players.forEach(p -> p.f_8906_.m_9829_(packet));
    }
}

// Stand-in for net.minecraft.server.players.PlayerList, which can't be had here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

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

    /** remove: PlayerLoggedOutEvent, then out of the list and the level */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.m_146870_();
    }

    /**
     * respawn: the dead player comes back at the overworld's spawn with full health. The same
     * player object stays (it already holds the data the new one would copy), then Clone and
     * PlayerRespawnEvent.
     */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything) {
        ServerLevel level = server.m_129783_();
        // the dead player leaves the level it died in before it comes back
        player.m_146870_();
        player.m_284548_().m_8583_();
        player.m_146912_();
        player.f_19853_ = level;
        player.m_21153_(player.m_21233_());
        // alive again: no longer dead, no death time
        player.f_20890_ = false;
        player.f_20919_ = 0;
        player.m_7678_(level.m_220360_().m_123341_() + 0.5, level.m_220360_().m_123342_(), level.m_220360_().m_123343_() + 0.5, 0.0F, 0.0F);
        level.m_8834_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, player, !keepEverything));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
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

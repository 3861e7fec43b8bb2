// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener, which can't be had here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.world.entity.LivingEntity;

/** The client's end of its connection to the server: it handles what the server sends, on the client's thread. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final Connection connection;

    /**
     * Takes only the game and the connection; the game's listener takes more arguments.
     */
    public ClientPacketListener(Minecraft minecraft, Connection connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    /** send: to the server */
    public void send(Packet<?> packet) {
        connection.sendToServer(packet);
    }

    @Override
    public void handleOpenScreen(ClientboundOpenScreenPacket packet) {
        minecraft.execute(() -> MenuScreens.m_96201_(packet.type(), minecraft, packet.containerId(), packet.title(), packet.extraData()));
    }

    @Override
    public void handleUpdateMobEffect(ClientboundUpdateMobEffectPacket packet) {
        minecraft.execute(() -> {
            if (minecraft.f_91073_ != null && minecraft.f_91073_.m_6815_(packet.entityId) instanceof LivingEntity living) {
                living.m_147215_(packet.effect, null);
            }
        });
    }

    @Override
    public void handleRemoveMobEffect(ClientboundRemoveMobEffectPacket packet) {
        minecraft.execute(() -> {
            if (minecraft.f_91073_ != null && minecraft.f_91073_.m_6815_(packet.entityId()) instanceof LivingEntity living) {
                living.m_6234_(packet.effect());
            }
        });
    }
}

// Stand-in for net.minecraft.network.Connection, which can't be had here.
package net.minecraft.network;

import io.netty.channel.Channel;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ServerGamePacketListener;

public class Connection {
    private final PacketFlow receiving;
    /** channel */
    public Channel f_129468_;
    // The client end, where it is in this process (the integrated server's own client); null for
    // a player whose client is elsewhere.
    private ClientGamePacketListener client;
    // The server end: the player's listener on the server.
    private ServerGamePacketListener listener;

    public Connection(PacketFlow receiving) {
        this.receiving = receiving;
    }

    /** getReceiving */
    public PacketFlow m_178313_() {
        return receiving;
    }

    /** The launcher joins its client to this connection (an in-memory connection, as the game's own client has). */
    public void setClient(ClientGamePacketListener client) {
        this.client = client;
    }

    public ClientGamePacketListener client() {
        return client;
    }

    /** setListener */
    public void setListener(ServerGamePacketListener listener) {
        this.listener = listener;
    }

    /** What the client end sends: the server end handles it. */
    @SuppressWarnings("unchecked")
    public void sendToServer(Packet<?> packet) {
        ((Packet<ServerGamePacketListener>) packet).handle(listener);
    }

    /** send: the packet reaches the client end if that is in this process; otherwise it is gone. */
    @SuppressWarnings("unchecked")
    public void send(Packet<?> packet) {
        if (client != null) {
            ((Packet<ClientGamePacketListener>) packet).handle(client);
        }
    }
}

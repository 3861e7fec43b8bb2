// Stand-in for net.minecraft.network.Connection, which can't be had here.
package net.minecraft.network;

import io.netty.channel.Channel;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    private final PacketFlow receiving;
    /** channel */
    public Channel f_129468_;

    public Connection(PacketFlow receiving) {
        this.receiving = receiving;
    }

    /** getReceiving */
    public PacketFlow m_178313_() {
        return receiving;
    }
}

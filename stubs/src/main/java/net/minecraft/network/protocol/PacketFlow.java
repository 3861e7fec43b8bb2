// Stand-in for net.minecraft.network.protocol.PacketFlow, which can't be had here.
package net.minecraft.network.protocol;

public enum PacketFlow {
    SERVERBOUND,
    CLIENTBOUND
}

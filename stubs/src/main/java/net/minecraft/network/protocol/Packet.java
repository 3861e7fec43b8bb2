// Stand-in for net.minecraft.network.protocol.Packet, which can't be had here.
package net.minecraft.network.protocol;

public interface Packet<T> {
}

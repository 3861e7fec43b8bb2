// Stand-in for net.minecraft.network.protocol.Packet, which can't be had here.
package net.minecraft.network.protocol;

public interface Packet<T> {
    /** handle: the receiving end's listener handles it; a packet the stand-in's listener has no handler for does nothing. */
    default void handle(T listener) {
    }
}

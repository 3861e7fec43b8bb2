// Stand-in for net.minecraftforge.network.NetworkEvent, which can't be had here.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}

// Stand-in for net.minecraftforge.network.NetworkRegistry, which can't be had here.
package net.minecraftforge.network;

public class NetworkRegistry {
}

// Stand-in for net.minecraftforge.network.NetworkDirection, which can't be had here.
package net.minecraftforge.network;

public class NetworkDirection {
}

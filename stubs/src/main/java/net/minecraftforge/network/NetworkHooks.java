// Stand-in for net.minecraftforge.network.NetworkHooks, which can't be had here.
package net.minecraftforge.network;

public class NetworkHooks {
}

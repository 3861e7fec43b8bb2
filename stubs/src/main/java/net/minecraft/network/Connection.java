// Stand-in for net.minecraft.network.Connection, which can't be had here.
package net.minecraft.network;

public class Connection {
}

// Stand-in for net.minecraftforge.network.simple.SimpleChannel, which can't be had here.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}

// Stand-in for net.minecraftforge.common.MinecraftForge, which can't be had here.
package net.minecraftforge.common;

public class MinecraftForge {
}

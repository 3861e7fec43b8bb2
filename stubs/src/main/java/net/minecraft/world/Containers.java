// Stand-in for net.minecraft.world.Containers, which can't be had here.
package net.minecraft.world;

public class Containers {
}

// Stand-in for net.minecraft.world.Container, which can't be had here.
package net.minecraft.world;

public class Container {
}

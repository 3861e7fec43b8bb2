// Stand-in for net.minecraft.world.level.pathfinder.PathComputationType, which can't be had here.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND,
    WATER,
    AIR;
}

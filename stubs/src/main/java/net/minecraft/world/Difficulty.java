// Stand-in for net.minecraft.world.Difficulty, which can't be had here.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;
}

// Stand-in for net.minecraft.world.level.LevelAccessor, which can't be had here.
package net.minecraft.world.level;

public class LevelAccessor {
}

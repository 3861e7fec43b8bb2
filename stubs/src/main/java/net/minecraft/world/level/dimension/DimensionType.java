// Stand-in for net.minecraft.world.level.dimension.DimensionType, which can't be had here.
package net.minecraft.world.level.dimension;

/** What a dimension is like; here only whether it is natural (beds work, the overworld). */
public record DimensionType(boolean f_63858_) {
}

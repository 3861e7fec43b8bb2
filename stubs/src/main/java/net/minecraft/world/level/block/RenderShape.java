// Stand-in for net.minecraft.world.level.block.RenderShape, which can't be had here.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL;
}

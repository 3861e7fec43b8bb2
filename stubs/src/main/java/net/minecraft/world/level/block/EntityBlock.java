// Stand-in for net.minecraft.world.level.block.EntityBlock, which can't be had here.
package net.minecraft.world.level.block;

public interface EntityBlock {
}

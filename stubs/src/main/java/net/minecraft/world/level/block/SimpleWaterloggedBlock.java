// Stand-in for net.minecraft.world.level.block.SimpleWaterloggedBlock, which can't be had here.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}

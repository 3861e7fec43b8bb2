// Stand-in for net.minecraft.world.level.block.RedstoneTorchBlock, which can't be had here.
package net.minecraft.world.level.block;

public class RedstoneTorchBlock {
}

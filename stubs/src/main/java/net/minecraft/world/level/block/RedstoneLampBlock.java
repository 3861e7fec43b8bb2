// Stand-in for net.minecraft.world.level.block.RedstoneLampBlock, which can't be had here.
package net.minecraft.world.level.block;

public class RedstoneLampBlock {
}

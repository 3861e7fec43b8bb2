// Stand-in for net.minecraft.world.level.block.WeightedPressurePlateBlock, which can't be had here.
package net.minecraft.world.level.block;

public class WeightedPressurePlateBlock {
}

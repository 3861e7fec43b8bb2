// Stand-in for net.minecraft.world.level.block.LiquidBlock, which can't be had here.
package net.minecraft.world.level.block;

public class LiquidBlock {
}

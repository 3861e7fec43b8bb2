// Stand-in for net.minecraft.world.level.block.grower.CherryTreeGrower, which can't be had here.
package net.minecraft.world.level.block.grower;

public class CherryTreeGrower {
}

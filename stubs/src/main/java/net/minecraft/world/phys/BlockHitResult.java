// Stand-in for net.minecraft.world.phys.BlockHitResult, which can't be had here.
package net.minecraft.world.phys;

public class BlockHitResult {
}

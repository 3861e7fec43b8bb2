// Stand-in for net.minecraft.world.level.block.entity.BlockEntityTicker, which can't be had here.
package net.minecraft.world.level.block.entity;

public class BlockEntityTicker<T> {
}

// Stand-in for net.minecraft.world.level.block.entity.BlockEntity, which can't be had here.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}

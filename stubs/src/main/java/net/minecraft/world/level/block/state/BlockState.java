// Stand-in for net.minecraft.world.level.block.state.BlockState, which can't be had here.
package net.minecraft.world.level.block.state;

public class BlockState {
}

// Stand-in for net.minecraft.world.level.block.RedstoneTorchBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RedstoneTorchBlock extends Block {
    public RedstoneTorchBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

// Stand-in for net.minecraft.world.level.block.LeverBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LeverBlock extends Block {
    public LeverBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

// Stand-in for net.minecraft.world.level.block.TntBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class TntBlock extends Block {
    public TntBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

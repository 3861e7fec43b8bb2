// Stand-in for net.minecraft.world.level.block.ChestBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChestBlock extends Block {
    public ChestBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

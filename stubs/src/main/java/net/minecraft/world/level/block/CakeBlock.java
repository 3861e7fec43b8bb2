// Stand-in for net.minecraft.world.level.block.CakeBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CakeBlock extends Block {
    public CakeBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

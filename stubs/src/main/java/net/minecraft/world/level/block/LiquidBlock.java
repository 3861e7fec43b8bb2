// Stand-in for net.minecraft.world.level.block.LiquidBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LiquidBlock extends Block {
    public LiquidBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

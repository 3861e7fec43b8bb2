// Stand-in for net.minecraft.world.level.block.CropBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CropBlock extends Block {
    public CropBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

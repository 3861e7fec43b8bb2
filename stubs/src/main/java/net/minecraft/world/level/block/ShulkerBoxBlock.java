// Stand-in for net.minecraft.world.level.block.ShulkerBoxBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

// Stand-in for net.minecraft.world.level.block.BasePressurePlateBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class BasePressurePlateBlock extends Block {
    public BasePressurePlateBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

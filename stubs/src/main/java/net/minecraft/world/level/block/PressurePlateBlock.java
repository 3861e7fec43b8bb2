// Stand-in for net.minecraft.world.level.block.PressurePlateBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PressurePlateBlock extends BasePressurePlateBlock {
    public PressurePlateBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

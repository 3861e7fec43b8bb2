// Stand-in for net.minecraft.world.level.block.WeightedPressurePlateBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WeightedPressurePlateBlock extends BasePressurePlateBlock {
    public WeightedPressurePlateBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

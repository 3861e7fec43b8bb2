// Stand-in for net.minecraft.world.level.block.SweetBerryBushBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SweetBerryBushBlock extends Block {
    public SweetBerryBushBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

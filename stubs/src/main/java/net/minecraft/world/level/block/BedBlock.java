// Stand-in for net.minecraft.world.level.block.BedBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class BedBlock extends Block {
    public BedBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

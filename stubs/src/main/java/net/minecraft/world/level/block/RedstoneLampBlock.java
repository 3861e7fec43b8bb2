// Stand-in for net.minecraft.world.level.block.RedstoneLampBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RedstoneLampBlock extends Block {
    public RedstoneLampBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

// Stand-in for net.minecraft.world.level.block.DiodeBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class DiodeBlock extends HorizontalDirectionalBlock {
    public DiodeBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

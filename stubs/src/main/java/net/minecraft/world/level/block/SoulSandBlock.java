// Stand-in for net.minecraft.world.level.block.SoulSandBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SoulSandBlock extends Block {
    public SoulSandBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

// Stand-in for net.minecraft.world.level.block.SpawnerBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpawnerBlock extends Block {
    public SpawnerBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

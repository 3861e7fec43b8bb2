// Stand-in for net.minecraft.world.level.block.NetherWartBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class NetherWartBlock extends Block {
    public NetherWartBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}

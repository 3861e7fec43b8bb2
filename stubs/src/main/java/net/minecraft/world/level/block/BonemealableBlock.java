// Stand-in for net.minecraft.world.level.block.BonemealableBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BonemealableBlock {
    /** performBonemeal */
    void m_214148_(ServerLevel pLevel, RandomSource pRandom, BlockPos pPos, BlockState pState);
}

// Stand-in for net.minecraft.world.level.block.grower.CherryTreeGrower, which can't be had here.
package net.minecraft.world.level.block.grower;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class CherryTreeGrower {
    /** growTree: world generation is not rebuilt here, so no tree grows. */
    public boolean m_213817_(ServerLevel pLevel, ChunkGenerator pGenerator, BlockPos pPos, BlockState pState, RandomSource pRandom) {
        return false;
    }
}

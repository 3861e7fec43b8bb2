/*
 * Rolls once per newly generated chunk on the server, using a Random seeded from values taken from
 * the chunk position and the level. In about one chunk in 48 it schedules a TickTask that places
 * an ARONA_LUCKY_BLOCK on the surface of a random column of that chunk. onChunkLoad does the
 * filtering and the roll. The delayed task calls generateLuckyBlockOptimized, which asks
 * isValidSurface which of three heights to use.
 */
package net.dalravan.bluearchivescraft.world.place;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.init.ModBlocks;

@Mod.EventBusSubscriber(modid = "blue_archivescraft")
public class OptimizedLuckyBlockGenerator {

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!(event.getChunk() instanceof LevelChunk chunk)) return;

        // 只处理新生成的区块
        if (!event.isNewChunk()) return;

        ChunkPos chunkPos = chunk.m_7697_();
        // Seeding from these two values makes the roll and the later column choice repeat for the
        // same chunk and level, instead of differing on each load.
        Random random = new Random(chunkPos.m_45588_() + serverLevel.m_7328_());

        // 1/48概率生成
        if (random.nextInt(48) != 0) return;

        // 交给服务器任务队列延迟执行
        serverLevel.m_7654_().m_6937_(new TickTask(2, () -> {
            // The same Random is reused, so x and z continue the sequence that produced the
            // 1-in-48 roll.
            generateLuckyBlockOptimized(serverLevel, chunkPos, random);
        }));
    }

    private static void generateLuckyBlockOptimized(ServerLevel level, ChunkPos chunkPos, Random random) {
        // 在区块内随机选择位置
        int x = chunkPos.m_45604_() + random.nextInt(16);
        int z = chunkPos.m_45605_() + random.nextInt(16);

        // 使用Heightmap获取地表高度
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);

        BlockPos spawnPos = new BlockPos(x, surfaceY + 1, z);

        // 验证生成位置
        for (int i = 0; i < 3; i++) {
            // Tries spawnPos, then one and then two blocks below it; the first position that
            // passes isValidSurface wins, and if all three fail nothing is placed.
            BlockPos checkPos = spawnPos.m_7918_(0, -i, 0);
            if (isValidSurface(level, checkPos)) {
                level.m_7731_(checkPos.m_7494_(), ((Block) ModBlocks.ARONA_LUCKY_BLOCK.get()).m_49966_(), 3);
                return;
            }
        }
    }

    private static boolean isValidSurface(ServerLevel level, BlockPos pos) {
        BlockState groundState = level.m_8055_(pos);
        BlockState aboveState = level.m_8055_(pos.m_7494_());

        // The ground state must fail m_60795_ and pass m_60804_, and the state above must pass
        // either m_60795_ or m_247087_.
        return !groundState.m_60795_()
                && groundState.m_60804_(level, pos)
                && (aboveState.m_60795_() || aboveState.m_247087_());
    }
}

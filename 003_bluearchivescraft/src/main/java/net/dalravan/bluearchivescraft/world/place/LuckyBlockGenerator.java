/*
 * Places at most one lucky block in roughly one of every 81 newly generated server chunks. The
 * load handler seeds a Random from the chunk position plus the world seed, so each chunk's roll
 * and later column pick repeat for a given world. It then queues a task that searches near the
 * surface for solid ground with free space above.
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

/**
 * Registration on the Forge event bus under this mod id lets the static handler below receive
 * chunk load events.
 */
@Mod.EventBusSubscriber(modid = "blue_archivescraft")
public class LuckyBlockGenerator {
    // 监听区块加载事件
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // 强制要求ServerLevel环境

        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        // 确保事件触发的是已生成的LevelChunk
        if(!(event.getChunk() instanceof LevelChunk chunk)) return;

        // 非新生成区块直接返回
        if (!event.isNewChunk()) return;

        // nextInt(81) yields 0 to 80 and only 0 continues, so about 1.2% of new chunks proceed;
        // the X and Z offsets come from the same Random.
        ChunkPos chunkPos = chunk.m_7697_();

        // 使用世界种子生成区块专属随机数
        Random random = new Random(chunkPos.m_45588_() + serverLevel.m_7328_());

        // 约1/81概率触发生成
        if (random.nextInt(81) != 0) return;

        // 将生成逻辑添加到主线程任务队列
        serverLevel.m_7654_().m_6937_(
                new TickTask(2,() -> generateLuckyBlockOptimized(serverLevel, chunkPos, random))
        );


    }


    // 方块生成逻辑
    private static void generateLuckyBlockOptimized(
            ServerLevel level,
            ChunkPos chunkPos,
            Random random
    ) {
        // 计算X坐标(最小角X + [0-15]随机偏移)
        int x = chunkPos.m_45604_() + random.nextInt(16);
        // 计算Z坐标(最小角Z + [0-15]随机偏移)
        int z = chunkPos.m_45605_() + random.nextInt(16);
        // 获取当前维度的地表高度
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        // 生成位置为地表上方1格
        BlockPos spawnPos = new BlockPos(x, surfaceY + 1, z);

        // 地形兼容性检查（确保可放置在实心方块上）
        for (int i = 0; i < 3; i++) {
            // With surface height 64 the spawn position is Y 65, so i = 0, 1, 2 tests ground at
            // 65, 64, 63 and places at 66, 65 or 64; otherwise nothing.
            BlockPos checkPos = spawnPos.m_7918_(0, -i, 0);
            if (isValidSurface(level, checkPos)) {
                level.m_7731_( // 直接调用level方法
                        checkPos.m_7494_(),
                        ModBlocks.ARONA_LUCKY_BLOCK.get().m_49966_(),
                        3
                );

                return; // 找到合适位置后立即返回
            }
        }
    }

    // 地形验证：下方为实心方块，上方为空气或可替换方块
    private static boolean isValidSurface(ServerLevel level, BlockPos pos) {
        BlockState ground = level.m_8055_(pos); // 直接调用level方法
        BlockState above = level.m_8055_(pos.m_7494_()); // 直接调用level方法
        return !ground.m_60795_()
                && ground.m_60804_(level, pos) // 需要level参数
                && (above.m_60795_() || above.m_247087_()); // 检查可替换方块
    }


}

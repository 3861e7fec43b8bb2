/*
 * Queues the positions within a radius of a centre whose state fails m_60795_(), then overwrites
 * them in batches of at most 50 per tick() call, so a large area is spread over several ticks.
 * Callers keep calling tick() until it returns true.
 */
package net.dalravan.bluearchivescraft.timer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class BlockClearTask {
    private final Level level;
    private final List<BlockPos> toClear = new ArrayList<>();
    private int index = 0;
    private final int blocksPerTick = 50; // 每 Tick 最多清 50 个方块

    public BlockClearTask(Level level, BlockPos center, int radius) {
        this.level = level;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    // Offsets span a cube of side 2r+1, trimmed by comparing m_123331_ with the
                    // radius squared. A negative radius queues nothing, so tick() finishes at
                    // once.
                    if (!level.m_8055_(pos).m_60795_() && pos.m_123331_(center) <= radius * radius) {
                        toClear.add(pos.m_7949_());
                    }
                }
            }
        }
    }

    public boolean tick() {
        // index persists across calls; for example, 120 queued positions finish in three calls
        // that clear 50, 50 and 20.
        for (int count = 0; index < toClear.size() && count < blocksPerTick; count++) {
            BlockPos pos = toClear.get(index++);
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        return index >= toClear.size(); // 返回是否彻底执行完
    }
}

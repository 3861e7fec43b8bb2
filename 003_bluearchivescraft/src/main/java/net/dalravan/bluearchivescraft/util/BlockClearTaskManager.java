/*
 * Holds BlockClearTask objects in one static list. Each tickAll call ticks every task in insertion
 * order and drops each task whose tick returns true.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.ArrayList;
import java.util.List;

import net.dalravan.bluearchivescraft.timer.BlockClearTask;

/**
 * 方块清理任务管理器。
 * 负责同时管理多个方块清理任务的执行。
 */
public class BlockClearTaskManager {
    // 清理任务列表
    private static final List<BlockClearTask> tasks = new ArrayList<>();

    /**
     * 添加新的清理任务。
     *
     * @param task 清理任务
     */
    public static void addTask(BlockClearTask task) {
        tasks.add(task);
    }

    /**
     * 推进所有任务的进度。
     * 自动移除已完成的任务。
     */
    public static void tickAll() {
        tasks.removeIf(BlockClearTask::tick);
    }
}

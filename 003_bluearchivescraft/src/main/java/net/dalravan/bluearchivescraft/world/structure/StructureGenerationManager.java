/*
 * Holds one shared queue of placement tasks and, on each tick, advances up to 8 of them from the
 * head, dropping each task whose tick returns false.
 */
package net.dalravan.bluearchivescraft.world.structure;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;

public class StructureGenerationManager {
    private static final Queue<StructurePlacementTask> queue = new LinkedList<>();

    public static void addTask(StructurePlacementTask task) {
        queue.offer(task);
    }

    public static void tick(ServerLevel level) {
        int tasksToProcess = 8; // 每tick最多处理8个任务
        int processed = 0;

        Iterator<StructurePlacementTask> iterator = queue.iterator();
        while (iterator.hasNext() && processed < tasksToProcess) {
            StructurePlacementTask task = iterator.next();
            // Removals here don't count toward the 8, so when level is null or m_130010_ returns
            // false, the whole queue is drained in one call.
            if (level == null || !level.m_7654_().m_130010_()) {
                iterator.remove();
                continue;
            }

            // Unfinished tasks stay in place, so the first 8 are ticked on every call and later
            // tasks wait until one of them ends.
            if (!task.tick()) {
                iterator.remove(); // 任务完成
            }
            processed++;
        }
    }
}

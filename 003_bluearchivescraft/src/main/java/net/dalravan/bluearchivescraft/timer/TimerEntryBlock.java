/*
 * Runs a skill on a block entity as a repeating task for a set time, with start, per-run and end
 * hooks for subclasses. Each instance owns a 50-thread pool. The pool is shut down in removeTimer
 * once the last timer is gone and rebuilt on the next addSkillTimer. A repeating task runs until
 * the block entity reports removal or the stop task fires at delay plus duration; the stop task
 * calls onSkillEnd and then removes the timer.
 */
package net.dalravan.bluearchivescraft.timer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.dalravan.bluearchivescraft.entity.block.BaBaseBlockEntity;

public abstract class TimerEntryBlock {
    /**
     * Repeating tasks by block entity UUID. When this map becomes empty, removeTimer shuts the
     * pool down.
     */
    private final Map<UUID, ScheduledFuture<?>> timerMap = new ConcurrentHashMap<>();
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(50);

    // 技能开始方法
    public synchronized void addSkillTimer(BaBaseBlockEntity blockEntity, int delay, int duration, int executionsPerSecond) {
        // A null block entity, or an id already running here, is ignored.
        if (blockEntity == null || timerMap.containsKey(blockEntity.getUUID())) return;
        // A pool let go when the last timer ended is made again for this one.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(50);
        }

        UUID blockEntityId = blockEntity.getUUID();
        // onSkillStart runs on the calling thread before anything is scheduled. The interval uses
        // integer division, so 3 runs per second gives 333 ms.
        onSkillStart(blockEntity);
        // 定时任务调度周期
        int timeInterval = 1000 / executionsPerSecond;

        // 创建任务
        ScheduledFuture<?> skillTask = scheduler.scheduleAtFixedRate(() -> {
            // An exception from onTaskRunning is caught and printed so that later runs of this task go on.
            if (!blockEntity.isRemove()) {
                try {
                    onTaskRunning(blockEntity);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                // Removal ends only the repeating task. The stop task still fires later and calls
                // onSkillEnd.
                removeTimer(blockEntityId);
            }
        }, delay, timeInterval, TimeUnit.MILLISECONDS);

        // 安排一个任务在指定时间后停止
        scheduler.schedule(() -> {
            // onSkillEnd runs while the id is still in timerMap, so if it tries to start a timer
            // for that block entity on this instance, the start is ignored.
            onSkillEnd(blockEntity);
            removeTimer(blockEntityId);
        }, delay + duration, TimeUnit.MILLISECONDS);
        timerMap.put(blockEntityId, skillTask);
    }

    /**
     * Waits up to 5 seconds for running tasks before forcing them, and the next addSkillTimer
     * creates a fresh pool.
     */
    public void shutdownExecutorService() {
        try {
            scheduler.shutdown();
            if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                scheduler.shutdownNow();
            }
        } catch (InterruptedException e) {
            scheduler.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void removeTimer(UUID blockEntityId) {
        if (timerMap.containsKey(blockEntityId)) {
            ScheduledFuture<?> task = timerMap.remove(blockEntityId);
            // The pool is let go once this instance runs no timer any more.
            if (timerMap.isEmpty()) {
                scheduler.shutdown();
            }
            if (task != null) {
                // Unlike TimerEntry.removeTimer, cancel(true) may interrupt a run already in
                // progress.
                task.cancel(true);
            }
        }
    }

    public abstract void onSkillStart(BaBaseBlockEntity blockEntity);
    public abstract void onTaskRunning(BaBaseBlockEntity blockEntity);
    public abstract void onSkillEnd(BaBaseBlockEntity blockEntity);
}

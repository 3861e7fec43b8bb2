package net.dalravan.bluearchivescraft.timer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.dalravan.bluearchivescraft.entity.block.BaBaseBlockEntity;

/**
 * The block entity counterpart of TimerEntry. It is keyed by getUUID and uses its own pool of 50
 * threads for each instance.
 */
public abstract class TimerEntryBlock {
    private final Map<UUID, ScheduledFuture<?>> timerMap = new ConcurrentHashMap<>();
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(50);

    // 技能开始方法
    public synchronized void addSkillTimer(BaBaseBlockEntity living, int delay, int duration, int executionsPerSecond) {
        if (living == null || timerMap.containsKey(living.getUUID())) return;
        // A pool let go when the last timer ended is made again for this one.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(50);
        }

        UUID livingId = living.getUUID();
        onSkillStart(living);
        // 定时任务调度周期
        int timeInterval = 1000 / executionsPerSecond;

        // 创建任务
        ScheduledFuture<?> skillTask = scheduler.scheduleAtFixedRate(() -> {
            // An exception from onTaskRunning is caught and printed so that later runs of this task go on.
            if (!living.isRemove()) {
                try {
                    onTaskRunning(living);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                removeTimer(livingId);
            }
        }, delay, timeInterval, TimeUnit.MILLISECONDS);

        // 安排一个任务在指定时间后停止
        scheduler.schedule(() -> {
            // This call runs even if the repeating task has already removed itself.
            onSkillEnd(living);
            removeTimer(livingId);
        }, delay + duration, TimeUnit.MILLISECONDS);
        timerMap.put(livingId, skillTask);
    }

    public void shutdownExecutorService() {
        try {
            scheduler.shutdown();
            // Waits up to 5 seconds for running tasks before forcing the shutdown.
            if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                scheduler.shutdownNow();
            }
        } catch (InterruptedException e) {
            scheduler.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void removeTimer(UUID livingId) {
        if (timerMap.containsKey(livingId)) {
            ScheduledFuture<?> task = timerMap.remove(livingId);
            // The pool is let go once this instance runs no timer any more.
            if (timerMap.isEmpty()) {
                scheduler.shutdown();
            }
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    public abstract void onSkillStart(BaBaseBlockEntity living);
    public abstract void onTaskRunning(BaBaseBlockEntity living);
    public abstract void onSkillEnd(BaBaseBlockEntity living);
}

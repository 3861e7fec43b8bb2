/*
 * Runs a skill on a living entity as a repeating task for a set time, with start, per-run and end
 * hooks that subclasses supply. addSkillTimer calls onSkillStart, schedules the repeating task
 * after delay, and schedules a stop task at delay plus duration that ends the timer and calls
 * onSkillEnd. Every instance shares one daemon pool but keeps its own maps keyed by entity UUID.
 * Each instance runs at most one timer per id, and further starts for that id are ignored unless
 * the replacing overload is used.
 */
package net.dalravan.bluearchivescraft.timer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.world.entity.LivingEntity;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

public abstract class TimerEntry {
    // 线程安全集合
    private final Map<UUID, ScheduledFuture<?>> timerMap = new ConcurrentHashMap<>();
    /**
     * Pending stop tasks by id, kept so the replacing overload can cancel them. Each stop task
     * removes its own entry when it fires.
     */
    private final Map<UUID, ScheduledFuture<?>> stopMap = new ConcurrentHashMap<>();
    /**
     * One pool shared by every TimerEntry, sized at the larger of 4 and the processor count, so 8
     * on an 8-processor machine. Its threads are daemons, so they do not keep the JVM running.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(
            Math.max(4, Runtime.getRuntime().availableProcessors()),
            r -> {
                Thread t = new Thread(r, "SkillTimerThread");
                t.setDaemon(true);
                return t;
            }
    );

    // 技能开始方法
    public synchronized void addSkillTimer(LivingEntity living, int delay, int duration, int executionsPerSecond) {
        // A null entity, or an id that already has a repeating task here, returns before any hook
        // is called.
        if (living == null || timerMap.containsKey(living.m_20148_())) return;

        UUID livingId = living.m_20148_();
        // The period is 1000 / executionsPerSecond ms, so 20 gives 50 ms. A value of 0 throws
        // ArithmeticException, and values above 1000 give a period of 0, which the scheduler
        // rejects with IllegalArgumentException. In both cases onSkillStart has already run.
        onSkillStart(living);

        // 创建定时任务
        ScheduledFuture<?> skillTask = scheduler.scheduleAtFixedRate(
                () -> executeTaskSafely(living, livingId),
                delay,
                1000L / executionsPerSecond,
                TimeUnit.MILLISECONDS
        );

        // 安排停止任务
        ScheduledFuture<?> stopTask = scheduler.schedule(
                () -> {
                    // The entry is removed before the timer ends, so a stop task recorded by a
                    // timer that onSkillEnd starts for the same id is not removed with it.
                    stopMap.remove(livingId);
                    stopTimerSafely(living, livingId);
                },
                delay + duration,
                TimeUnit.MILLISECONDS
        );
        stopMap.put(livingId, stopTask);

        // removeTimer cancels only this repeating task and leaves the stop task, so onSkillEnd
        // still runs at delay + duration even if the task ended early.
        timerMap.put(livingId, skillTask);
    }

    /**
     * As the four-argument form. With replace true, a timer this entry still holds for the id is
     * dropped first, so the new one always starts.
     */
    public void addSkillTimer(LivingEntity living, int delay, int duration, int executionsPerSecond, boolean replace) {
        if (living != null && replace) {
            ScheduledFuture<?> oldStop = stopMap.remove(living.m_20148_());
            if (oldStop != null) {
                oldStop.cancel(false);
            }
            removeTimer(living.m_20148_());
        }
        addSkillTimer(living, delay, duration, executionsPerSecond);
    }

    // 安全执行任务
    private void executeTaskSafely(LivingEntity living, UUID entityId) {
        try {
            // When either check on living fails, only the repeating task ends. An exception from
            // onTaskRunning is logged and also ends it, so there are no further runs.
            if (living.m_6084_() && !living.m_213877_()) {
                onTaskRunning(living);
            } else {
                removeTimer(entityId);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("Skill task error", e);
            removeTimer(entityId);
        }
    }

    // 安全停止定时器
    public void stopTimerSafely(LivingEntity living, UUID entityId) {
        // The timer is removed before onSkillEnd, so onSkillEnd may arm the next round for the
        // same id (ChihiroEffect and KirinoEffect repeat this way).
        removeTimer(entityId);
        onSkillEnd(living);
    }

    // 线程安全的移除方法
    public synchronized void removeTimer(UUID livingId) {
        // Ids with no task are ignored, and stopMap is not touched here.
        ScheduledFuture<?> task = timerMap.remove(livingId);
        if (task != null) {
            task.cancel(false); // 不中断正在运行的任务
        }
    }

    // 关闭共享调度器
    public static void shutdownAll() {
        // Stops the pool that all instances share. Waits up to 3 seconds before forcing it down,
        // and any later scheduling is refused with RejectedExecutionException.
        scheduler.shutdown();
        try {
            if (!scheduler.awaitTermination(3, TimeUnit.SECONDS)) {
                scheduler.shutdownNow();
            }
        } catch (InterruptedException e) {
            scheduler.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * onSkillStart runs on the thread that calls addSkillTimer, while onTaskRunning and onSkillEnd
     * run on pool threads.
     */
    public abstract void onSkillStart(LivingEntity living);
    public abstract void onTaskRunning(LivingEntity living);
    public abstract void onSkillEnd(LivingEntity living);
}

/*
 * Runs a Runnable through a server's executor. The entity and level overloads find a server and
 * pass to the core runOnServer, which runs the task inline when m_18695_ is true and otherwise
 * queues it with execute. A client-only path reaches the integrated server through the client's
 * own queue. Inline and queued runs both catch and log an Exception, so a failing task does not
 * reach the caller.
 */
package net.dalravan.bluearchivescraft.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.slf4j.Logger;

public class RunnableUtil {
    private static final Logger LOGGER = BlueArchivesLogger.getLogger();

    /**
     * 在服务器主线程执行任务（如果当前不在主线程则自动提交到执行队列）
     * @param server 执行任务的服务器实例（为空或未运行时不执行）
     * @param runnable 要执行的逻辑
     */
    public static void runOnServer(MinecraftServer server, Runnable runnable) {
        if (server == null || runnable == null) return;

        // If m_130010_ returns false the task is dropped with no log, unlike the
        // missing-integrated-server case.
        if (!server.m_130010_()) {
            return;
        } else if (server.m_18695_()) {
            try {
                runnable.run();
            } catch (Exception e) {
                LOGGER.error("主线程任务执行失败: ", e);
            }
        } else {
            // The task runs later, so the caller gets no failure signal; wrapRunnable logs it
            // instead.
            server.execute(wrapRunnable(runnable));
        }
    }

    /**
     * 实体对象方便方法（通过关联服务器实例）
     */
    public static void runOnServer(Entity entity, Runnable runnable) {
        // A null entity, or a null result from m_20194_, makes the core overload return without
        // running the task.
        runOnServer(entity != null ? entity.m_20194_() : null, runnable);
    }

    /**
     * 世界对象方便方法（自动获取关联服务器）
     */
    public static void runOnServer(Level level, Runnable runnable) {
        runOnServer(level != null ? level.m_7654_() : null, runnable);
    }


    /**
     * 客户端环境下执行集成服务器任务
     */
    @OnlyIn(Dist.CLIENT)
    public static void runOnIntegratedServer(Runnable runnable) {
        Minecraft client = Minecraft.m_91087_();
        // Off the client thread, this call is queued on the client thread, which then does
        // the integrated-server lookup below and hands the task on.
        if (!client.m_18695_()) {
            // This wrapper guards only the re-dispatch; if runOnServer queues the task later, the
            // task is wrapped again.
            client.execute(wrapRunnable(() -> runOnIntegratedServer(runnable)));
            return;
        }

        IntegratedServer integratedServer = client.m_91092_();
        if (integratedServer != null) {
            runOnServer(integratedServer, runnable);
        } else {
            LOGGER.error("未找到集成服务器实例");
        }
    }

    /**
     * 包装Runnable以捕获异步任务异常
     */
    private static Runnable wrapRunnable(Runnable original) {
        return () -> {
            try {
                original.run();
            } catch (Exception e) {
                LOGGER.error("异步任务执行失败: ", e);
            }
        };
    }
}

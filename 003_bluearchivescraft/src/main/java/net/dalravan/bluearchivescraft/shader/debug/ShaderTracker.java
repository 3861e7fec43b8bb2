/*
 * Watches the active post-processing chain for a flashbang effect switching off, and logs a
 * warning plus a stack dump when that happens unannounced. checkFlashbangDisabled compares the
 * current chain with the static flag left by its previous call. setFlashbangActive writes the same
 * flag, so calling it with false before the next check marks the switch as intended and suppresses
 * the warning.
 */
package net.dalravan.bluearchivescraft.shader.debug;

import net.minecraft.client.renderer.PostChain;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

public class ShaderTracker {
    /**
     * Shared by both entry points; it starts false, so a check made before any other call cannot
     * warn.
     */
    private static boolean flashbangWasActive = false;

    public static void checkFlashbangDisabled(PostChain currentShader) {
        // A null chain or a null string counts as inactive; the match is a plain substring test on
        // "flashbang".
        boolean isFlashbangActive = currentShader != null && currentShader.m_110022_() != null
                && currentShader.m_110022_().contains("flashbang");

        // 检测从激活到未激活的突然变化
        if (flashbangWasActive && !isFlashbangActive) {
            BlueArchivesLogger.getLogger().warn("Flashbang shader was unexpectedly disabled!");
            logCallStack();
        }

        flashbangWasActive = isFlashbangActive;
    }

    public static void logCallStack() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        StringBuilder sb = new StringBuilder("Detailed call stack trace:\n");
        // Starting at 3 skips the getStackTrace frame, this method and its direct caller, and
        // numbering by i-2 makes the first printed frame #1. Class-loader detail is added only for
        // i from 3 to 9, that is frames #1 to #7. A "----" separator follows i = 5, 10, 15 and so
        // on, unless that frame is the last.
        for (int i = 3; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            String className = element.getClassName();
            String simpleClassName = className.substring(className.lastIndexOf('.') + 1);

            sb.append(String.format("#%-2d %s.%s (%s:%d)\n",
                    i-2,
                    simpleClassName,
                    element.getMethodName(),
                    element.getFileName() != null ? element.getFileName() : "Unknown",
                    element.getLineNumber()));

            // 添加类加载器信息
            if (i < 10) { // 限制额外信息输出数量
                try {
                    Class<?> clazz = Class.forName(className);
                    sb.append(String.format("    [ClassLoader: %s, Location: %s]\n",
                            clazz.getClassLoader() != null ? clazz.getClassLoader().toString() : "Bootstrap",
                            clazz.getProtectionDomain().getCodeSource() != null ?
                                    clazz.getProtectionDomain().getCodeSource().getLocation() : "Unknown"));
                } catch (Exception e) {
                    sb.append("    [Class info unavailable]\n");
                }
            }

            // 添加分隔线
            if (i % 5 == 0 && i != stackTrace.length - 1) {
                sb.append("----\n");
            }
        }
        BlueArchivesLogger.getLogger().info(sb.toString());
    }
    // 显式设置闪光弹着色器状态
    public static void setFlashbangActive(boolean active) {
        flashbangWasActive = active;
        if (!active) {
            BlueArchivesLogger.getLogger().info("Flashbang shader was properly deactivated");
        }
    }
}

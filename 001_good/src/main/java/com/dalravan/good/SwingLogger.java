/*
 * Records which game or mod frame led to a call by taking the first stack frame whose class starts
 * with "net.minecraft" or contains "mod", or "Unknown" if none matches.
 */
package com.dalravan.good;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class SwingLogger {

    public static void logSwingCall() {
        // 获取调用栈，排除 Java 内置方法，捕获 Mod 方法
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        String caller = Arrays.stream(stackTrace)
                .filter(element -> element.getClassName().startsWith("net.minecraft") ||
                        element.getClassName().contains("mod"))
                .findFirst()
                .map(StackTraceElement::toString)
                .orElse("Unknown");

        // 将调用栈信息写入文件
        try (FileWriter writer = new FileWriter("swing_calls.log", true)) {
            // The file is reopened in append mode on every call, relative to the working
            // directory; an IOException is printed, not rethrown, so the caller carries on.
            writer.write("Swing called by: " + caller + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

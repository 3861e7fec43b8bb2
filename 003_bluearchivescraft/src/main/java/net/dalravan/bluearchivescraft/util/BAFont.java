package net.dalravan.bluearchivescraft.util;

import java.awt.Color;

/**
 * 字体颜色工具类。
 * 提供动态颜色计算方法，用于UI文字效果。
 */
public class BAFont {
    /**
     * 获取毫秒级时间戳。
     *
     * @return 毫秒时间
     */
    public static long milliTime() {
        // Based on nanoTime, so it is monotonic but has no fixed origin. Only the changes between
        // calls mean anything.
        return System.nanoTime() / 1_000_000L;
    }

    /**
     * 根据时间计算 HSB 颜色。
     *
     * @return RGB颜色值
     */
    public static int getColor() {
        // 颜色变化周期（毫秒级）
        float hue = (milliTime() % 700L) / 700.0f; // 控制颜色变化速度
        // HSBtoRGB sets the alpha byte to 0xFF, unlike the two methods below.
        return Color.HSBtoRGB(hue, 0.8f, 0.8f);
    }

    /**
     * 生成动态变化的颜色。
     *
     * @return RGB颜色值
     */
    public static int getDynamicColor() {
        // In 100 ms steps of 0.1 rad each, the cycle repeats about every 6.3 s. The three channels
        // are 2 rad apart.
        long time = System.currentTimeMillis() / 100;

        // 动态生成RGB颜色分量
        int red = (int) ((Math.sin(time * 0.1) + 1) * 127.5);
        int green = (int) ((Math.sin(time * 0.1 + 2) + 1) * 127.5);
        int blue = (int) ((Math.sin(time * 0.1 + 4) + 1) * 127.5);

        // 组合颜色
        return (red << 16) | (green << 8) | blue;
    }

    /**
     * 根据系统时间生成 RGB 渐变颜色。
     *
     * @return RGB颜色值
     */
    public static int getRgbColor() {
        long time = System.currentTimeMillis();

        // 生成动态RGB颜色（每个通道变化周期不同）
        int r = (int) ((Math.sin(time * 0.001) + 1) * 127.5);
        int g = (int) ((Math.sin(time * 0.002) + 1) * 127.5);
        int b = (int) ((Math.sin(time * 0.003) + 1) * 127.5);

        // 组合为 0xRRGGBB
        return (r << 16) | (g << 8) | b; // 范围是 0x000000~0xFFFFFF
    }
}

package net.dalravan.bluearchivescraft.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.client.renderer.util.Axis;

/**
 * 闪电路径。
 * A jagged polyline of segments + 1 points: each step goes length / segments along the main
 * direction and wanders up to 0.15 on the other two axes.
 */
public class LightningUtils {
    private static final double JITTER = 0.3;

    /**
     * Straight down from start.
     */
    public static List<Vec3> generateLightningPath(Vec3 start, double length, int segments, Random random) {
        return generateLightningPath(start, length, segments, random, Axis.Y);
    }

    /**
     * Along the axis: +X or +Z, or down for Y.
     */
    public static List<Vec3> generateLightningPath(Vec3 start, double length, int segments, Random random, Axis axis) {
        List<Vec3> points = new ArrayList<>();
        points.add(start);
        double step = length / segments;
        Vec3 current = start;
        for (int i = 0; i < segments; i++) {
            double jx = (random.nextDouble() - 0.5) * JITTER;
            double jy = (random.nextDouble() - 0.5) * JITTER;
            double jz = (random.nextDouble() - 0.5) * JITTER;
            Vec3 next = switch (axis) {
                case X -> current.m_82520_(step, jy, jz);
                case Z -> current.m_82520_(jx, jy, step);
                default -> current.m_82520_(jx, -step, jz);
            };
            points.add(next);
            current = next;
        }
        return points;
    }
}

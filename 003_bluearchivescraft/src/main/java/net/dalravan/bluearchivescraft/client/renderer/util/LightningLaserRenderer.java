/*
 * Renders a beam between two points as three jittered lines in one cyan-white colour, with depth
 * testing off and blending on while the vertices are written. All three bolts draw from one Random
 * seeded from the game time. Each call to generateLightningPath therefore consumes different
 * numbers, yet the whole set repeats for an equal gameTime. generateLightningPath walks from start
 * toward end in randomized steps displaced on two axes perpendicular to the line, snapping to end
 * when a step would overshoot. drawPath then turns consecutive points into two-vertex segments.
 */
package net.dalravan.bluearchivescraft.client.renderer.util;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class LightningLaserRenderer {

    private static final float SEGMENT_LENGTH = 0.5f; // 设置线段长度
    private static final float MAX_DEVIATION_PER_SEGMENT = 0.8f; // 设置最大偏差
    private static final int MAX_SEGMENTS = 100; // 最大段数，防止无限循环或过长渲染
    private static final int BOLT_COUNT = 3; // 渲染几条闪电（视觉效果更丰富）
    private static final int LIGHTNING_COLOR = 0xFF80FFFF; // 闪光颜色 (ARGB)

    public static void renderLightningLaser(PoseStack poseStack, MultiBufferSource bufferSource, Vec3 startPoint, Vec3 endPoint, long gameTime) {
        // Depth testing is switched off so the beam is not hidden by blocks or entities between it
        // and the camera. The later calls re-enable it and disable blending.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1, 1, 1, 1);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.f_110371_);

        // 闪光颜色 (RGBA)
        float r = 0.5019608f;
        float g = 1.0f;
        float b = 1.0f;
        float a = 1.0f;

        // 由游戏时间生成随机种子
        Random random = new Random(Objects.hash(gameTime * 3));

        // 渲染多条闪电，产生分叉或聚合效果
        for (int i = 0; i < BOLT_COUNT; i++) {
            // The paths are generated in sequence from the shared Random, so the bolts differ from
            // one another. Reordering or adding calls that use the random changes every later
            // bolt.
            List<Vec3> path = generateLightningPath(startPoint, endPoint, random);
            drawPath(poseStack, vertexConsumer, path, r, g, b, a);
        }

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private static List<Vec3> generateLightningPath(Vec3 start, Vec3 end, Random random) {
        List<Vec3> path = new ArrayList<>();
        path.add(start);

        Vec3 currentPoint = start;
        Vec3 direction = end.m_82546_(start).m_82541_();
        // If start equals end, totalDistance is 0 and the loop never runs. The list then holds
        // only start, contains(end) finds it, and drawPath draws nothing.
        double totalDistance = start.m_82554_(end);
        double currentDistance = 0;

        // 构造垂直于direction的轴（完美垂直版）
        Vector3f perpendicularAxis1;
        Vector3f perpendicularAxis2;

        // 1. 第一个垂直轴：u1 = normalize(cross(worldUp, direction)) （若direction接近±worldUp，则改用其他世界轴避免零向量）
        perpendicularAxis1 = new Vector3f((float) direction.m_7094_(), 0, (float) -direction.m_7096_());
        if (perpendicularAxis1.lengthSquared() < 0.001) {
            // 极端情况：direction几乎等于Y轴，改用X轴作为备用“不平行轴”
            perpendicularAxis1 = new Vector3f(0, (float) direction.m_7094_(), (float) -direction.m_7098_()); // 等价于cross(direction, Vector3f(1,0,0))
        }
        perpendicularAxis1.normalize();

        // 2. 第二个垂直轴：u2 = cross(direction, u1) （direction、u1都是单位向量，叉乘结果天然单位化且同时垂直于两者）
        perpendicularAxis2 = new Vector3f(
                (float) direction.m_7098_() * perpendicularAxis1.z() - (float) direction.m_7094_() * perpendicularAxis1.y(), // direction.y*u1.z - direction.z*u1.y
                (float) direction.m_7094_() * perpendicularAxis1.x() - (float) direction.m_7096_() * perpendicularAxis1.z(), // direction.z*u1.x - direction.x*u1.z
                (float) direction.m_7096_() * perpendicularAxis1.y() - (float) direction.m_7098_() * perpendicularAxis1.x()  // direction.x*u1.y - direction.y*u1.x
        ).normalize(); // 这里normalize()是保险，理论上叉乘结果已是单位向量

        // 沿直线生成路径点
        int segmentCount = 0;
        // MAX_SEGMENTS caps intermediate points at 100, so a long beam may stop short. The closing
        // contains check then appends end, producing one long final segment.
        while (currentDistance < totalDistance && segmentCount < MAX_SEGMENTS) {
            double remainingDistance = totalDistance - currentDistance;
            // The step along the line is 0.5 × [0.8, 1.2), that is 0.4 to 0.6, trimmed to the
            // remaining distance.
            float segmentLength = (float) Math.min(SEGMENT_LENGTH * (0.8 + random.nextDouble() * 0.4), remainingDistance);

            // 随机偏差
            double deviationX1 = (random.nextDouble() * 2 - 1) * MAX_DEVIATION_PER_SEGMENT;
            double deviationX2 = (random.nextDouble() * 2 - 1) * MAX_DEVIATION_PER_SEGMENT;

            // 使用完美垂直轴
            Vec3 currentSegmentDirection = direction.m_82490_(segmentLength)
                    .m_82549_(new Vec3(perpendicularAxis1.x(), perpendicularAxis1.y(), perpendicularAxis1.z()).m_82490_(deviationX1))
                    .m_82549_(new Vec3(perpendicularAxis2.x(), perpendicularAxis2.y(), perpendicularAxis2.z()).m_82490_(deviationX2));

            Vec3 nextPoint = currentPoint.m_82549_(currentSegmentDirection);

            // The test uses the real step length, deviation included, but currentDistance only
            // accumulates the along-line part. For example, with totalDistance 1.0, a first step
            // of 0.5 with deviation 0.6 is about 0.78 long and is kept. The second step of 0.5
            // plus any deviation then exceeds 1.0, so end is added and the loop stops.
            if (currentPoint.m_82554_(nextPoint) + currentDistance > totalDistance) {
                // 如果这一段超出了总距离，则直接设置到终点
                path.add(end);
                break;
            } else {
                path.add(nextPoint);
                currentPoint = nextPoint;
            }
            currentDistance += segmentLength;
            segmentCount++;
        }

        // 确保终点总是在路径中
        if (!path.contains(end)) {
            // contains uses Vec3 value equality, so end is added only when no identical point is
            // already present.
            path.add(end);
        }

        return path;
    }

    private static void drawPath(PoseStack poseStack, VertexConsumer vertexConsumer, List<Vec3> path, float r, float g, float b, float a) {
        // With one point there is no segment to draw.
        if (path.size() < 2) {
            return;
        }

        for (int i = 0; i < path.size() - 1; i++) {
            Vec3 p1 = path.get(i);
            Vec3 p2 = path.get(i + 1);

            // Simple line drawing
            Vec3 n = p2.m_82546_(p1).m_82541_();
            // The normal is the segment's own unit direction, transformed by the pose's normal
            // matrix. Both endpoints of a segment share it.
            vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), (float) p1.m_7096_(), (float) p1.m_7098_(), (float) p1.m_7094_()).m_85950_(r, g, b, a).m_252939_(poseStack.m_85850_().m_252943_(), (float) n.m_7096_(), (float) n.m_7098_(), (float) n.m_7094_()).m_5752_();
            vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), (float) p2.m_7096_(), (float) p2.m_7098_(), (float) p2.m_7094_()).m_85950_(r, g, b, a).m_252939_(poseStack.m_85850_().m_252943_(), (float) n.m_7096_(), (float) n.m_7098_(), (float) n.m_7094_()).m_5752_();
        }
    }

}

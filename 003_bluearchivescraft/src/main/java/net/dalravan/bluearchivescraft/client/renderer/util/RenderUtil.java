package net.dalravan.bluearchivescraft.client.renderer.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only under Forge, so this class must not be loaded on a dedicated server.
 */
@OnlyIn(Dist.CLIENT)
public class RenderUtil {

    /**
     * This animation state is shared by every caller. Each renderMagicCircle call advances it, so
     * rendering two circles per frame doubles the speed.
     */
    private static float hue = 0.0f;
    private static boolean descending = false;

    /**
     * 渲染自定义魔法阵并添加动画效果
     * @param poseStack Pose堆栈
     * @param vertexConsumer 顶点消费者
     * @param packedLight 打包的光照值
     */
    public static void renderMagicCircle(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, Entity entity) {
        float radius = 1.8f; // 半径1.8米
        double y = 0.90d; // 基础高度0.90米

        // hue moves back and forth between 0 and 6 in steps of 0.005, taking about 1200 calls each
        // way.
        if (!descending) {
            hue += 0.005; // 增加色相
        }
        // sin here has period 2 in hue, so y swings between -0.1 and 1.9 three times on each
        // sweep. At hue 0, y is 0.9.
        y += 1.0 * Math.sin((hue + 5.0f) * Math.PI);

        // On the call that reaches 6, the block below runs in the same call, so hue is stepped
        // straight back down.
        if (hue >= 6.0f && !descending) {
            descending = true;
        }

        if (descending) {
            hue -= 0.005f;

            if (hue <= 0.0f) {
                descending = false;
            }
        }

        poseStack.m_85836_();
        // 将魔法阵移动到合适的位置
        poseStack.m_85837_(0.0, y, 0.0);

        // 绕X轴和Y轴旋转（当前角度为0）
        float rotationTime = 0;
        // With rotationTime 0, both rotations leave the pose unchanged.
        poseStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(rotationTime));
        poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(rotationTime));

        // drawCircle reads only the first three values.
        float[] colors = { // 渐变颜色数组 (金色系)
                1.0f, 0.843f, 0.0f, // 金色
                1.0f, 0.835f, 0.0f, // 亮金色
                0.9f, 0.7f, 0.0f // 深金色
        };

        // 多次绘制同心圆以创建更厚的笔触效果
        int circleLayers = 3;
        // Every pass draws the same geometry, and drawCircle already emits each edge twice, giving
        // six copies of every edge.
        for (int i = 0; i < circleLayers; i++) {
            drawCircle(poseStack, vertexConsumer, radius, colors, packedLight);
        }

        // 绘制白色的内部星形
        float[] thickColors = {1.0f, 1.0f, 1.0f };
        // The inner radius here is 0.99. drawStar puts the tips at 1.5 times that, 1.485, which is
        // inside the 1.8 ring.
        drawStar(poseStack, vertexConsumer, radius * 0.55f, thickColors, packedLight);

        poseStack.m_85849_();
    }

    /**
     * 简单的颜色循环函数
     * @param timePhase 时间相位
     * @return 循环后的颜色值
     */
    private static float cycleColor(float timePhase) {
        // Maps any phase into [0, 1] with period 1. For example, 0.25 gives 1.0 and 0.75 gives 0.
        return (float)(0.5 + 0.5 * Math.sin(timePhase * 2 * Math.PI));
    }

    /**
     * 绘制圆形
     * @param poseStack Pose堆栈
     * @param vertexConsumer 顶点消费者
     * @param radius 半径
     * @param color 颜色
     * @param packedLight 打包的光照值
     */
    private static void drawCircle(PoseStack poseStack, VertexConsumer vertexConsumer, float radius, float[] color, int packedLight) {
        int segments = 64; // 段数

        float alpha = 0.6f; // 透明度

        // Emits four vertices per segment, 256 per call.
        for (int i = 0; i < segments; i++) {
            double angle1 = 2.0 * Math.PI * i / segments; // 线段起点的角度
            double angle2 = 2.0 * Math.PI * (i + 1) / segments; // 线段终点的角度

            double x1 = Math.cos(angle1) * radius; // 起点的x坐标
            double z1 = Math.sin(angle1) * radius; // 起点的z坐标

            double x2 = Math.cos(angle2) * radius; // 终点的x坐标
            double z2 = Math.sin(angle2) * radius; // 终点的z坐标

            // 绘制圆形的边
            vertex(poseStack, vertexConsumer, (float) x1, 0.0f, (float) z1, color[0], color[1], color[2], alpha, packedLight); // 起点
            vertex(poseStack, vertexConsumer, (float) x2, 0.0f, (float) z2, color[0], color[1], color[2], alpha, packedLight); // 终点

            // 再次绘制同一段边
            vertex(poseStack, vertexConsumer, (float) x1, 0.0f, (float) z1, color[0], color[1], color[2], alpha, packedLight); // 起点
            vertex(poseStack, vertexConsumer, (float) x2, 0.0f, (float) z2, color[0], color[1], color[2], alpha, packedLight); // 终点
        }
    }

    /**
     * 绘制彩色圆形
     *
     * @param poseStack       Pose堆栈
     * @param vertexConsumer  顶点消费者
     * @param radius          半径
     * @param packedLight     打包的光照值
     */
    public static void drawColorfulCircle(PoseStack poseStack, VertexConsumer vertexConsumer, float radius, int packedLight) {
        int segments = 64; // 段数

        float alpha = 0.6f; // 透明度

        // 获取当前时间戳用于动态颜色
        long currentTime = System.currentTimeMillis();

        // The time is read once, so every segment in one call shares the same colour offset.
        for (int i = 0; i < segments; i++) {
            double angle1 = 2.0 * Math.PI * i / segments; // 线段起点的角度
            double angle2 = 2.0 * Math.PI * (i + 1) / segments; // 线段终点的角度

            double x1 = Math.cos(angle1) * radius; // 起点的x坐标
            double z1 = Math.sin(angle1) * radius; // 起点的z坐标

            double x2 = Math.cos(angle2) * radius; // 终点的x坐标
            double z2 = Math.sin(angle2) * radius; // 终点的z坐标

            // 根据角度和时间戳生成动态颜色
            float[] colors1 = getDynamicColor((float) angle1, currentTime);
            float[] colors2 = getDynamicColor((float) angle2, currentTime);

            // 绘制圆形的边
            vertex(poseStack, vertexConsumer, (float) x1, 0.0f, (float) z1, colors1[0], colors1[1], colors1[2], alpha, packedLight); // 起点
            vertex(poseStack, vertexConsumer, (float) x2, 0.0f, (float) z2, colors2[0], colors2[1], colors2[2], alpha, packedLight); // 终点

            // 再次绘制同一段边
            vertex(poseStack, vertexConsumer, (float) x1, 0.0f, (float) z1, colors1[0], colors1[1], colors1[2], alpha, packedLight); // 起点
            vertex(poseStack, vertexConsumer, (float) x2, 0.0f, (float) z2, colors2[0], colors2[1], colors2[2], alpha, packedLight); // 终点
        }
    }

    /**
     * 根据角度和时间生成动态颜色
     *
     * @param angle   角度
     * @param currentTime 当前时间
     * @return 动态颜色数组
     */
    private static float[] getDynamicColor(float angle, long currentTime) {
        // 基于时间的简单动画效果
        float timeFactor = (currentTime % 1000) / 1000.0f;
        // timeFactor repeats every 1000 ms. For example, angle π at 250 ms gives hue 0.75. The
        // modulo below maps angle 2π back to the hue of angle 0, so the last segment meets the
        // first without a colour jump.
        float hue = (angle / (2.0f * (float) Math.PI)) + timeFactor;

        // HSB转RGB
        hue = hue % 1.0f;
        // HSBtoRGB returns the colour packed as 0xAARRGGBB, which the shifts below unpack.
        int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f); // 饱和度和亮度设为1.0

        // 分离RGB分量
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;

        return new float[]{r, g, b};
    }

    /**
     * 绘制十角星形状
     * @param poseStack Pose堆栈
     * @param vertexConsumer 顶点消费者
     * @param radius 内半径
     * @param color 颜色
     * @param packedLight 打包的光照值
     */
    private static void drawStar(PoseStack poseStack, VertexConsumer vertexConsumer, float radius, float[] color, int packedLight) {
        int points = 10; // 星形的10个尖角
        float alpha = 0.8f; // 透明度

        float outerRadius = radius * 1.5f; // 外半径

        // The buffer draws lines, two vertices each, so every step writes its two edges as pairs:
        // a tip to the inner point after it, and that inner point to the next tip.
        for (int i = 0; i < points; i++) {
            // 外点
            double angle1 = 2.0 * Math.PI * i / points - Math.PI / 2; // 第一个外点的角度
            double x1 = Math.cos(angle1) * outerRadius; // 第一个外点的x坐标
            double z1 = Math.sin(angle1) * outerRadius; // 第一个外点的z坐标

            // 内点
            double angle2 = angle1 + Math.PI / points; // 内点的角度
            double x2 = Math.cos(angle2) * radius; // 内点的x坐标
            double z2 = Math.sin(angle2) * radius; // 内点的z坐标

            double angle3 = 2.0 * Math.PI * (i + 1) / points - Math.PI / 2; // 下一个外点的角度
            double x3 = Math.cos(angle3) * outerRadius; // 下一个外点的x坐标
            double z3 = Math.sin(angle3) * outerRadius; // 下一个外点的z坐标

            // 绘制两条边
            vertex(poseStack, vertexConsumer, (float) x1, 0.0f, (float) z1, color[0], color[1], color[2], alpha, packedLight); // 第一个外点
            vertex(poseStack, vertexConsumer, (float) x2, 0.0f, (float) z2, color[0], color[1], color[2], alpha, packedLight); // 内点
            vertex(poseStack, vertexConsumer, (float) x2, 0.0f, (float) z2, color[0], color[1], color[2], alpha, packedLight); // 内点
            vertex(poseStack, vertexConsumer, (float) x3, 0.0f, (float) z3, color[0], color[1], color[2], alpha, packedLight); // 下一个外点
        }
    }

    private static void drawIonShape(PoseStack poseStack, VertexConsumer vertexConsumer, float radius, float[] color, int packedLight, int points) {
        float alpha = 0.8f; // 透明度

        // Draws a fan of points triangles around the centre. Zero or negative points draws
        // nothing.
        for (int i = 0; i < points; i++) {
            double angle1 = 2.0 * Math.PI * i / points; // 第一条边的角度
            double angle2 = 2.0 * Math.PI * (i + 1) / points; // 第二条边的角度

            double x1 = Math.cos(angle1) * radius; // 第一条边的x坐标
            double z1 = Math.sin(angle1) * radius; // 第一条边的z坐标

            double x2 = Math.cos(angle2) * radius; // 第二条边的x坐标
            double z2 = Math.sin(angle2) * radius; // 第二条边的z坐标

            // 绘制以圆心为顶点的扇形三角形
            vertex(poseStack, vertexConsumer, (float) x1, 0.0f, (float) z1, color[0], color[1], color[2], alpha, packedLight); // 第一个边缘点
            vertex(poseStack, vertexConsumer, 0.0f, 0.0f, 0.0f, color[0], color[1], color[2], alpha, packedLight); // 圆心
            vertex(poseStack, vertexConsumer, (float) x2, 0.0f, (float) z2, color[0], color[1], color[2], alpha, packedLight); // 第二个边缘点
        }
    }

    /**
     * 绘制顶点
     * @param poseStack Pose堆栈
     * @param vertexConsumer 顶点消费者
     * @param x x坐标
     * @param y y坐标
     * @param z z坐标
     * @param r 红色分量
     * @param g 绿色分量
     * @param b 蓝色分量
     * @param a 透明度
     * @param packedLight 打包的光照值
     */
    private static void vertex(PoseStack poseStack, VertexConsumer vertexConsumer,
                               float x, float y, float z, float r, float g, float b, float a, int packedLight) {
        // Every shape in this class goes through this one vertex layout. Callers vary only
        // position, colour and packedLight.
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), x, y, z)
                .m_85950_(r, g, b, a)
                .m_7421_(0.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(poseStack.m_85850_().m_252943_(), 0.0f, 0.0f, 0.0f)
                .m_5752_();
    }
}

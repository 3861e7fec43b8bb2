/*
 * Draws jagged lightning relative to the current PoseStack pose, writing each bolt as separate
 * two-vertex line segments into a buffer from the MultiBufferSource. Each method seeds a Random
 * from the entity's f_19797_ field, so equal values give an identical bolt. It then builds a point
 * list, either from LightningUtils.generateLightningPath or by stepping along a normalized view
 * vector with small random jitter. Every neighbouring pair of points becomes one segment in a
 * fixed pale colour. Each method brackets its work between m_85836_ and m_85849_, and the last
 * overload also changes the global line width and sets it back to 1.0 afterwards.
 */
package net.dalravan.bluearchivescraft.client.renderer.util;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.LightningUtils;

import org.joml.Matrix4f;

/**
 * Forge strips this class from a dedicated server, so only client-side code may reference it.
 */
@OnlyIn(Dist.CLIENT)
public class LightingRenderUtils {

    /**
     * 在指定实体位置绘制随机路径闪电
     */
    public static void drawLighting(PoseStack ps, Entity entity, MultiBufferSource buffers) {
        ps.m_85836_();
        // The start point is 2.5 above the pose origin, and the Random is seeded straight from
        // f_19797_. That seed differs from the overloads below, which multiply it by 31, except
        // when the field is 0.
        List<Vec3> lightning = LightningUtils.generateLightningPath(
                new Vec3(0.0D, 2.5D, 0.0D), 1.2D, 5, new Random(entity.f_19797_)
        );
        VertexConsumer builder = buffers.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = ps.m_85850_().m_252922_();

        // Each segment writes both of its endpoints, so shared interior points are emitted twice.
        // A path of n points produces n-1 segments and 2(n-1) vertices, and a path with fewer than
        // two points draws nothing.
        for (int i = 0; i < lightning.size() - 1; i++) {
            Vec3 p1 = lightning.get(i);
            Vec3 p2 = lightning.get(i + 1);
            builder.m_252986_(matrix, (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();
            builder.m_252986_(matrix, (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();
        }
        ps.m_85849_();
    }

    /**
     * 在指定实体位置水平绘制随机路径闪电
     */
    public static void drawHorizontalLighting(PoseStack ps, Entity entity, MultiBufferSource buffers, double length, float offsetY) {
        ps.m_85836_();
        // The 31L factor makes the multiplication long arithmetic, so a large f_19797_ cannot
        // overflow int here. It also keeps this bolt's shape apart from drawLighting's bolt for
        // the same entity.
        Random rand = new Random(entity.f_19797_ * 31L);
        VertexConsumer builder = buffers.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = ps.m_85850_().m_252922_();

        // 起点为角色中心，按 offsetY 向上偏移
        Vec3 start = new Vec3(0.0D, offsetY, 0.0D);
        // The Axis.X argument asks for a horizontal path. The vertices below carry a normal of (1,
        // 0, 0) rather than the (0, 1, 0) used by the other overloads.
        List<Vec3> lightning = LightningUtils.generateLightningPath(start, length, 5, rand, Axis.X);

        for (int i = 0; i < lightning.size() - 1; i++) {
            Vec3 p1 = lightning.get(i);
            Vec3 p2 = lightning.get(i + 1);
            builder.m_252986_(matrix, (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(1.0F, 0.0F, 0.0F)
                    .m_5752_();
            builder.m_252986_(matrix, (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(1.0F, 0.0F, 0.0F)
                    .m_5752_();
        }
        ps.m_85849_();
    }


    /**
     * 在指定实体位置沿视线方向绘制随机路径闪电
     */
    public static void drawHorizontalLighting(PoseStack ps, Entity entity, MultiBufferSource buffers, double length, float offsetY, float partialTicks, float scale) {
        ps.m_85836_();
        // The scale is applied before the matrix is read on the next lines, so it scales every
        // vertex, including offsetY and the jitter.
        ps.m_85841_(scale, scale, scale);
        Random rand = new Random(entity.f_19797_ * 31L);
        VertexConsumer builder = buffers.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = ps.m_85850_().m_252922_();

        // 起点为角色中心，按 offsetY 向上偏移，并沿视线方向延伸
        Vec3 start = new Vec3(0.0D, offsetY, 0.0D);
        Vec3 look = entity.m_20252_(partialTicks).m_82541_();
        int segments = 5;
        List<Vec3> points = new ArrayList<>();
        points.add(start);

        Vec3 current = start;
        // For example, length 3.0 gives 0.6 per step along the look vector. Each axis then gets
        // independent jitter in [-0.15, 0.15), so the tip lands within ±0.75 per axis of start +
        // 3·look.
        double segmentLength = length / segments;
        for (int i = 0; i < segments; i++) {
            Vec3 step = look.m_82490_(segmentLength);
            step = step.m_82520_(
                    (rand.nextDouble() - 0.5) * 0.3,
                    (rand.nextDouble() - 0.5) * 0.3,
                    (rand.nextDouble() - 0.5) * 0.3
            );
            Vec3 next = current.m_82549_(step);
            points.add(next);
            current = next;
        }

        for (int i = 0; i < points.size() - 1; i++) {
            Vec3 p1 = points.get(i);
            Vec3 p2 = points.get(i + 1);
            builder.m_252986_(matrix, (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();
            builder.m_252986_(matrix, (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();
        }
        ps.m_85849_();
    }

    /**
     * 沿发射者视线方向绘制随机路径闪电
     */
    public static void drawHorizontalLighting(PoseStack ps, Entity entity, Entity selfEntity, MultiBufferSource buffers, double length, float offsetY, float partialTicks, float lineWidth) {
        ps.m_85836_();
        RenderSystem.lineWidth(lineWidth);
        // The seed comes from entity, but the direction comes from selfEntity, so the bolt's shape
        // follows one entity and its aim follows the other.
        Random rand = new Random(entity.f_19797_ * 31L);
        VertexConsumer builder = buffers.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = ps.m_85850_().m_252922_();

        // 起点沿视线方向前移一格并按 offsetY 向上偏移
        Vec3 look = selfEntity.m_20252_(partialTicks).m_82541_();
        // Adding the unit look vector places the first point one block ahead along the view,
        // lifted by offsetY, instead of at the pose origin.
        Vec3 start = look.m_82520_(0.0, offsetY, 0.0D);

        int segments = 5;
        List<Vec3> points = new ArrayList<>();
        points.add(start);

        Vec3 current = start;
        double segmentLength = length / segments;
        for (int i = 0; i < segments; i++) {
            Vec3 step = look.m_82490_(segmentLength);
            step = step.m_82520_(
                    (rand.nextDouble() - 0.5) * 0.3,
                    (rand.nextDouble() - 0.5) * 0.3,
                    (rand.nextDouble() - 0.5) * 0.3
            );
            Vec3 next = current.m_82549_(step);
            points.add(next);
            current = next;
        }

        for (int i = 0; i < points.size() - 1; i++) {
            Vec3 p1 = points.get(i);
            Vec3 p2 = points.get(i + 1);
            builder.m_252986_(matrix, (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();
            builder.m_252986_(matrix, (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                    .m_85950_(0.9F, 0.95F, 1.0F, 1.0F)
                    .m_5601_(0.0F, 1.0F, 0.0F)
                    .m_5752_();
        }
        ps.m_85849_();
        // Resetting to 1.0 keeps the custom width from carrying over into line drawing that runs
        // after this method.
        RenderSystem.lineWidth(1.0F);
    }

}

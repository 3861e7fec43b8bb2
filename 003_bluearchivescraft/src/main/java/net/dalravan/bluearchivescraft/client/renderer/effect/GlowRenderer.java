/*
 * Draws a glow entity as two crossing textured beam quads that spin and scroll their texture over
 * time. render switches global state (no depth writes, blending on, depth test and face culling
 * off), scales by the entity's per-axis scale, calls renderBeam, then restores the state.
 * renderBeam places the two faces, renderBeamFace emits a front and a reversed back quad, and
 * addBeamVertex writes each vertex. The culling check always returns true.
 */
package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.effect.GlowEntity;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class GlowRenderer extends EntityRenderer<GlowEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("blue_archivescraft", "textures/blue.png");

    public GlowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull GlowEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, @NotNull MultiBufferSource buffer, int light) {
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        // Reads getScale indexes 0, 1 and 2. The scale is applied before renderBeam pushes, so it
        // stays on the pose for the superclass call below.
        matrixStack.m_85841_(entity.getScale()[0], entity.getScale()[1], entity.getScale()[2]);
        renderBeam(matrixStack, buffer, entity, partialTicks);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, light);
    }

    private void renderBeam(PoseStack matrixStack, MultiBufferSource buffer, GlowEntity entity, float partialTicks) {
        matrixStack.m_85836_();
        matrixStack.m_252880_(0, 0, 0);

        // Wraps into [0, 40), so the scroll offset below only ranges from 0 to -0.08 and jumps
        // back at each wrap.
        float time = (entity.f_19853_.m_46467_() + partialTicks) % 40.0F; // 时间变量
        float beamWidth = 1.0F; // 光束半径
        float alpha = 0.8F; // 透明度

        // 获取渲染类型并传递纹理
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110460_(TEXTURE, true));

        // 启用深度测试以确保光束正确遮挡
        RenderSystem.enableDepthTest();

        // Only i = 1 and i = 3 pass the odd check, giving two faces turned 90 and 270 degrees.
        // Each also spins by (gameTime + partialTicks) * 5 degrees about a second axis, so at game
        // time 100 it has turned 500 degrees.
        for (int i = 0; i < 4; i++) {
            if (i % 2 != 0) {
                matrixStack.m_85836_();

                // 每次渲染旋转 i * 90 度
                matrixStack.m_252781_(Axis.f_252436_.m_252977_(i * 90));

                // 使用partialTicks来调整旋转角度，使其更加平滑
                float rotationAngle = (entity.f_19853_.m_46467_() + partialTicks) * 5.0F; // 旋转速度
                matrixStack.m_252781_(Axis.f_252403_.m_252977_(rotationAngle));

                // 渲染光束
                renderBeamFace(matrixStack, vertexConsumer, entity.getLength(), beamWidth, alpha, time);

                matrixStack.m_85849_();
            }
        }

        // 禁用深度测试
        RenderSystem.disableDepthTest();

        matrixStack.m_85849_();
    }

    private void renderBeamFace(PoseStack matrixStack, VertexConsumer vertexConsumer, float beamLength, float beamWidth, float alpha, float time) {
        // Each quad runs from corner (-w, -w, -L) to (w, w, L), a slanted strip. v is written as
        // vOffset + v * length, so the texture repeats length times along it.
        PoseStack.Pose pose = matrixStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        // UV滚动值
        float vOffset = -time * 0.002F;

        // 渲染光束的一个平面（四个顶点组成一个四边形）
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, -beamWidth, -beamLength, 0.0F, 1.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, beamWidth, -beamWidth, -beamLength, 1.0F, 1.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, beamWidth, beamWidth, beamLength, 1.0F, 0.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, beamWidth, beamLength, 0.0F, 0.0F, alpha, vOffset, beamLength);

        // 以相反顺序再渲染同一平面作为背面
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, -beamWidth, -beamLength, 0.0F, 1.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, beamWidth, beamLength, 0.0F, 0.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, beamWidth, beamWidth, beamLength, 1.0F, 0.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, beamWidth, -beamWidth, -beamLength, 1.0F, 1.0F, alpha, vOffset, beamLength);
    }

    /**
     * Every vertex is white at the given alpha, with no overlay, an up normal passed through the
     * pose's normal matrix, and the same fixed packed light value whatever light render received.
     */
    private void addBeamVertex(VertexConsumer vertexConsumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, float alpha, float vOffset, float length) {
        vertexConsumer.m_252986_(matrix, x, y, z)
                .m_85950_(1.0F, 1.0F, 1.0F, alpha)
                .m_7421_(u, vOffset + v * length)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    /**
     * Always true, so the beam is drawn even when the entity's own box is outside the view
     * frustum.
     */
    @Override
    public boolean m_5523_(GlowEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull GlowEntity entity) {
        return TEXTURE;
    }
}

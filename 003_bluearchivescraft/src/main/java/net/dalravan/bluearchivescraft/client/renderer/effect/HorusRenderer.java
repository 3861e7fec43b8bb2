/*
 * Draws a Horus entity as one long, flat textured strip that turns slowly about one axis and
 * scrolls its texture. render sets global state for a translucent, see-through draw and calls
 * renderBeam, then restores that state before the base class runs. renderBeam builds a single
 * front and back quad in one push and pop. The culling check always returns true.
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
import net.dalravan.bluearchivescraft.entity.effect.HorusEntity;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class HorusRenderer extends EntityRenderer<HorusEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("blue_archivescraft", "textures/particle/red2.png");

    public HorusRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull HorusEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, @NotNull MultiBufferSource buffer, int light) {
        // Depth writes off with blending on lets the translucent strip layer over what is behind
        // it; each switch here is reversed after renderBeam.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest(); // 禁用深度测试以便光束穿透其他物体
        RenderSystem.disableCull(); // 去除剔除，使所有面都可见

        renderBeam(matrixStack, buffer, entity, partialTicks); // 渲染长光束

        RenderSystem.enableCull(); // 重新启用剔除
        RenderSystem.enableDepthTest(); // 重新启用深度测试
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, light);
    }

    private void renderBeam(PoseStack matrixStack, MultiBufferSource buffer, HorusEntity entity, float partialTicks) {
        matrixStack.m_85836_();

        // 缓慢旋转基础轴
        float rotationAngle = (entity.f_19853_.m_46467_() + partialTicks) * 3.0F; // 调节旋转速度
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(rotationAngle)); // 绕 Y 轴旋转

        float time = (entity.f_19853_.m_46467_() + partialTicks) % 40.0F; // 时间变量
        // With length 50 and width 1 the strip spans z from -50 to 50 and x from -1 to 1, 100
        // blocks long and 2 wide, and v runs from vOffset to vOffset + 50, repeating the texture
        // 50 times.
        float beamLength = 50.0F; // 足够长的光束，模拟无限
        float beamWidth = 1.0F; // 较小的光束半径
        float alpha = 0.8F; // 透明度
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110460_(TEXTURE, true));

        // The matrices are read after the rotation, so all eight vertices below share that one
        // turned pose.
        PoseStack.Pose pose = matrixStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        // UV滚动值
        float vOffset = -time * 0.002F;

        // 渲染光束的一个平面（四个顶点组成一个四边形）
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, 0F, -beamLength, 0.0F, 1.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal,  beamWidth, 0F, -beamLength, 1.0F, 1.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal,  beamWidth, 0F,  beamLength, 1.0F, 0.0F, alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, 0F,  beamLength, 0.0F, 0.0F, alpha, vOffset, beamLength);

        // 以相反顺序再渲染同一平面作为背面
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, 0F, -beamLength, 0.0F, 1.0F,alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal, -beamWidth, 0F,  beamLength, 0.0F, 0.0F,alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal,  beamWidth, 0F,  beamLength, 1.0F, 0.0F,alpha, vOffset, beamLength);
        addBeamVertex(vertexConsumer, matrix, normal,  beamWidth, 0F, -beamLength, 1.0F, 1.0F,alpha, vOffset, beamLength);
        matrixStack.m_85849_();
    }

    /**
     * Same vertex layout as the glow beam: white at the given alpha, no overlay, a fixed packed
     * light value, and an up normal through the pose's normal matrix.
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
     * Always true, so the 100-block strip is drawn even when the entity's own bounding box is
     * off-screen.
     */
    @Override
    public boolean m_5523_(HorusEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull HorusEntity entity) {
        return TEXTURE;
    }
}

/*
 * Draws a translucent, spinning sphere of quads around any entity whose persistent data holds the
 * isDefenceChise boolean or a positive isDefenceChise2 value. No model is used. m_6494_ pushes one
 * pose that is centred at half the entity's height, scaled by 1.3 and turned about Axis.f_252436_
 * by time · 1.5. It then writes every vertex straight into a buffer from the same scrolling render
 * type the other aura layers use, and pops the pose at the end. Every vertex has the fixed colour
 * 0.2, 0.6, 1.0 at alpha 0.5.
 */
package net.dalravan.bluearchivescraft.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

//在实体周围按球面分布渲染顶点

@OnlyIn(Dist.CLIENT)
public class LayerAuraChise extends RenderLayer {
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("blue_archivescraft", "textures/blue.png");

    public LayerAuraChise(RenderLayerParent p_117337_) {
        super(p_117337_);
    }

    public void m_6494_(PoseStack poseStack, MultiBufferSource source, int light, Entity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Either key turns the sphere on, and both are read from the entity's own persistent data
        // on every frame.
        if (entity.getPersistentData().m_128471_("isDefenceChise") || entity.getPersistentData().m_128451_("isDefenceChise2") > 0) {
            float time = entity.f_19797_ + partialTick;
            int verticalSegments = 12;
            int horizontalSegments = 24;
            // The radius and the pose scale combine, so the drawn radius is 1.2 × 1.3 = 1.56
            // units.
            float radius = 1.2f;
            float scale = 1.3f;
            poseStack.m_85836_();
            poseStack.m_85837_(0, entity.m_20206_() / 2, 0);
            poseStack.m_85841_(scale, scale, scale);
            // For example, time 60 gives an angle of 90.
            float rotationAngle = time * 1.5f;
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationAngle));
            VertexConsumer vertexconsumer = source.m_6299_(RenderType.m_110436_(this.getTextureLocation(), this.xOffset(time) % 1.0F, time * 0.01F % 1.0F));
            for (int i = 0; i < verticalSegments - 1; ++i) {
                for (int j = 0; j < horizontalSegments; ++j) {
                    // Each cell between two rings is emitted as one quad from its four corners.
                    for (int k = 0; k < 4; ++k) {
                        // k walks the corners as (i, j), (i+1, j), (i+1, j+1), (i, j+1), so the
                        // four vertices go round the cell in order.
                        int vi = i + (k == 1 || k == 2 ? 1 : 0);
                        int hj = j + (k >= 2 ? 1 : 0);
                        // vi runs from 0 to 11 in steps of π/11. vi = 0 is the top pole, with y =
                        // 1.2 and r = 0, and vi = 11 is the bottom pole, so each polar cell has
                        // two corners at the same point.
                        float phi = (float) (Math.PI * vi / (verticalSegments - 1));
                        float y = radius * Mth.m_14089_(phi);
                        float r = radius * Mth.m_14031_(phi);
                        // Theta runs from 0 to 2π in 24 steps of 15 degrees, so the last cell
                        // closes the seam.
                        float theta = (float) (2 * Math.PI * hj / horizontalSegments);
                        float x = r * Mth.m_14089_(theta);
                        float z = r * Mth.m_14031_(theta);
                        // The sphere is centred on the local origin, so the normalized position is
                        // the outward normal.
                        Vector3f normal = new Vector3f(x, y, z);
                        normal.normalize();
                        // u runs from 0 to 1 around the sphere; hj = 24 gives u = 1 at the seam,
                        // so the texture wraps without a jump.
                        float u = (float) hj / horizontalSegments;
                        float v = (float) vi / verticalSegments;
                        // Each point is pushed as its own translation and emitted at the local origin.
                        // The pop restores the sphere frame, giving 11 × 24 quads of 4 vertices.
                        poseStack.m_85836_();
                        poseStack.m_252880_(x, y, z);
                        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
                        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
                        vertexconsumer.m_252986_(matrix4f, 0, 0, 0)
                                .m_85950_(0.2F, 0.6F, 1.0F, 0.5F)
                                .m_7421_(u, v)
                                .m_86008_(OverlayTexture.f_118083_)
                                .m_85969_(light)
                                .m_252939_(matrix3f, normal.x(), normal.y(), normal.z())
                                .m_5752_();
                        poseStack.m_85849_();
                    }
                }
            }
            poseStack.m_85849_();
        }
    }

    protected float xOffset(float p_117347_) {
        return Mth.m_14089_(p_117347_ * 0.02F) * 3.0F;
    }

    @NotNull
    protected ResourceLocation getTextureLocation() {
        return TEXTURE_LOCATION;
    }
}

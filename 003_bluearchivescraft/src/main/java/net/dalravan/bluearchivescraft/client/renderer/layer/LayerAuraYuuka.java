/*
 * Draws a spinning translucent pentagonal prism around any entity whose persistent data has
 * isYuukaDefence set. m_6494_ pushes one pose, lifts it and turns it about Axis.f_252436_ by time
 * · 1.5. It then takes a buffer from a render type with scrolling texture offsets and fills it in
 * three passes: top cap, bottom cap and the five walls. Both helpers capture the pose and normal
 * matrices once and write vertices in groups of four, turning a triangle into a four-vertex group
 * by repeating its last vertex. emitVertex is the shared writer, with a fixed blue colour and a
 * caller-given alpha, and the pose is popped only after all three passes.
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

@OnlyIn(Dist.CLIENT)
public class LayerAuraYuuka extends RenderLayer {
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("blue_archivescraft", "textures/blue.png");

    public LayerAuraYuuka(RenderLayerParent p_117337_) {
        super(p_117337_);
    }

    public void m_6494_(PoseStack poseStack, MultiBufferSource source, int light, Entity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.getPersistentData().m_128471_("isYuukaDefence")) {
            float time = entity.f_19797_ + partialTick; // 加上 partialTick 确保旋转流畅
            int sides = 5; // 五棱柱的面数
            // The prism is sized from the entity: an m_20205_() of 0.6 gives radius 0.9, and an
            // m_20206_() of 1.8 gives height 3.24.
            float radius = entity.m_20205_() * 1.5f; // 半径
            float height = entity.m_20206_() * 1.8f; // 高度

            poseStack.m_85836_();
            // The caps sit at ±height/2 in the shifted frame. For an entity height of 1.8, the
            // shift is 1.62 − 0.9 = 0.72, so the prism spans −0.9 to 2.34 from the pose origin.
            poseStack.m_85837_(0, height / 2 - entity.m_20206_() / 2, 0); // 调整位置，添加 Y 轴偏移

            // 添加旋转
            float rotationAngle = time * 1.5f; // 旋转速度
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationAngle)); // 绕 Y 轴旋转

            VertexConsumer vertexconsumer = source.m_6299_(RenderType.m_110436_(this.getTextureLocation(), this.xOffset(time) % 1.0F, time * 0.01F % 1.0F));

            // Both caps use the same vertex order and differ only in their y value and the sign of
            // the normal.
            drawRegularPolygon(poseStack, vertexconsumer, sides, radius, height / 2, light, true); // 顶部面
            drawRegularPolygon(poseStack, vertexconsumer, sides, radius, -height / 2, light, false); // 底部面
            drawPolygonSides(poseStack, vertexconsumer, sides, radius, height, light); // 侧面
            poseStack.m_85849_();
        }
    }

    /**
     * Emits one quad per side: the centre, two rim vertices and the second rim vertex repeated;
     * 5 sides give 20 vertices. The normal points up for the top face and down for the bottom.
     */
    private void drawRegularPolygon(PoseStack poseStack, VertexConsumer vertexConsumer, int sides, float radius, float y, int light, boolean isTop) {
        // The matrices are captured once, which holds because neither helper pushes or pops the
        // pose stack.
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();

        vertexConsumer.m_252986_(matrix4f, 0, y, 0)
                .m_85950_(0.2F, 0.6F, 1.0F, 0.5F)
                .m_7421_(0.5f, 0.5f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(matrix3f, 0, isTop ? 1 : -1, 0)
                .m_5752_();

        // i runs up to sides inclusive, so the last rim vertex, at angle 2π, lands on the first
        // one and closes the ring.
        for (int i = 0; i <= sides; i++) {
            float angle = (float) (2 * Math.PI * i / sides);
            float x = radius * Mth.m_14089_(angle);
            float z = radius * Mth.m_14031_(angle);
            // Rim UVs map the unit circle onto the texture: angle 0 gives (1, 0.5), and angle π/2
            // gives (0.5, 1).
            vertexConsumer.m_252986_(matrix4f, x, y, z)
                    .m_85950_(0.2F, 0.6F, 1.0F, 0.5F)
                    .m_7421_((Mth.m_14089_(angle) + 1) / 2, (Mth.m_14031_(angle) + 1) / 2)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(matrix3f, 0, isTop ? 1 : -1, 0)
                    .m_5752_();
            // The centre and the i = 0 rim vertex are written first, so the i = 1 rim vertex and
            // its repeat close the first group of four. While i < sides, the centre and this rim
            // vertex then open the next group, which the next iteration's rim vertex and repeat
            // close. The last pass, i = sides, writes only the closing pair, so no group is left
            // open.
            if (i > 0) {
                emitVertex(vertexConsumer, matrix4f, matrix3f, x, y, z, 0.5F, (Mth.m_14089_(angle) + 1) / 2, (Mth.m_14031_(angle) + 1) / 2, light, 0, isTop ? 1 : -1, 0);
                if (i < sides) {
                    emitVertex(vertexConsumer, matrix4f, matrix3f, 0, y, 0, 0.5F, 0.5f, 0.5f, light, 0, isTop ? 1 : -1, 0);
                    emitVertex(vertexConsumer, matrix4f, matrix3f, x, y, z, 0.5F, (Mth.m_14089_(angle) + 1) / 2, (Mth.m_14031_(angle) + 1) / 2, light, 0, isTop ? 1 : -1, 0);
                }
            }
        }
    }

    /**
     * Emits eight vertices per side, as two quads each closing on a repeated vertex: top1, top2,
     * bottom2, bottom2 and top1, bottom2, bottom1, bottom1. Five sides give 40 vertices.
     */
    private void drawPolygonSides(PoseStack poseStack, VertexConsumer vertexConsumer, int sides, float radius, float height, int light) {
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
        float halfHeight = height / 2;

        // Each wall spans 2π / 5, or 72 degrees, between consecutive rim corners.
        for (int i = 0; i < sides; i++) {
            float angle1 = (float) (2 * Math.PI * i / sides);
            float angle2 = (float) (2 * Math.PI * (i + 1) / sides);

            float x1 = radius * Mth.m_14089_(angle1);
            float z1 = radius * Mth.m_14031_(angle1);
            float x2 = radius * Mth.m_14089_(angle2);
            float z2 = radius * Mth.m_14031_(angle2);

            // Calculate normal
            Vector3f normal = new Vector3f(z1 - z2, 0, x2 - x1);
            normal.normalize();

            // Wall UVs map each face onto the whole texture, with the top edge at v = 0 and the
            // bottom edge at v = 1.
            vertexConsumer.m_252986_(matrix4f, x1, halfHeight, z1)
                    .m_85950_(0.2F, 0.6F, 1.0F, 0.7F)
                    .m_7421_(0, 0)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(matrix3f, normal.x(), normal.y(), normal.z())
                    .m_5752_();

            vertexConsumer.m_252986_(matrix4f, x2, halfHeight, z2)
                    .m_85950_(0.2F, 0.6F, 1.0F, 0.7F)
                    .m_7421_(1, 0)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(matrix3f, normal.x(), normal.y(), normal.z())
                    .m_5752_();

            vertexConsumer.m_252986_(matrix4f, x2, -halfHeight, z2)
                    .m_85950_(0.2F, 0.6F, 1.0F, 0.7F)
                    .m_7421_(1, 1)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(matrix3f, normal.x(), normal.y(), normal.z())
                    .m_5752_();
            // Repeating bottom2 turns the first triangle into a group of four, keeping the vertex
            // count a multiple of four.
            emitVertex(vertexConsumer, matrix4f, matrix3f, x2, -halfHeight, z2, 0.7F, 1, 1, light, normal.x(), normal.y(), normal.z());

            // Add a second triangle to form a quad
            vertexConsumer.m_252986_(matrix4f, x1, halfHeight, z1)
                    .m_85950_(0.2F, 0.6F, 1.0F, 0.7F)
                    .m_7421_(0, 0)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(matrix3f, normal.x(), normal.y(), normal.z())
                    .m_5752_();

            vertexConsumer.m_252986_(matrix4f, x2, -halfHeight, z2)
                    .m_85950_(0.2F, 0.6F, 1.0F, 0.7F)
                    .m_7421_(1, 1)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(matrix3f, normal.x(), normal.y(), normal.z())
                    .m_5752_();

            vertexConsumer.m_252986_(matrix4f, x1, -halfHeight, z1)
                    .m_85950_(0.2F, 0.6F, 1.0F, 0.7F)
                    .m_7421_(0, 1)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(matrix3f, normal.x(), normal.y(), normal.z())
                    .m_5752_();
            emitVertex(vertexConsumer, matrix4f, matrix3f, x1, -halfHeight, z1, 0.7F, 0, 1, light, normal.x(), normal.y(), normal.z());
        }
    }

    /**
     * Writes one complete vertex: the position goes with matrix4f and the normal with matrix3f.
     * The RGB is fixed at 0.2, 0.6, 1.0, and the alpha comes from the caller, 0.5 for the caps and
     * 0.7 for the walls.
     */
    private static void emitVertex(VertexConsumer vertexConsumer, Matrix4f matrix4f, Matrix3f matrix3f, float x, float y, float z, float alpha, float u, float v, int light, float nx, float ny, float nz) {
        vertexConsumer.m_252986_(matrix4f, x, y, z)
                .m_85950_(0.2F, 0.6F, 1.0F, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(matrix3f, nx, ny, nz)
                .m_5752_();
    }

    protected float xOffset(float p_117347_) {
        // Uses the same offset curve as the other aura layers: time 0 gives 3, and the caller's %
        // 1 maps that to 0.
        return Mth.m_14089_(p_117347_ * 0.02F) * 3.0F;
    }

    @NotNull
    protected ResourceLocation getTextureLocation() {
        return TEXTURE_LOCATION;
    }
}

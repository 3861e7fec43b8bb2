/*
 * Draws a rainbow card effect that orbits its entity. Each frame the whole drawing is shifted to a
 * point on a circle of radius 1 around the entity, raised by half its height, and a textured
 * square and a multicolored line circle are drawn there. The orbit angle comes from the wall clock
 * rather than game ticks, so it keeps turning while the game is paused and is in step for every
 * card. Frustum culling is turned off so the effect shows even when the entity's box is off
 * screen.
 */
package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.renderer.type.BARenderTypes;
import net.dalravan.bluearchivescraft.client.renderer.util.RenderUtil;
import net.dalravan.bluearchivescraft.entity.effect.RainbowCardEntity;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class RainbowCardEntityRenderer extends EntityRenderer<RainbowCardEntity> {
    /**
     * Shared by the image quads and the texture lookup override, so both refer to the same card
     * image.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("blue_archivescraft", "textures/entities/rainbow_card.png");

    public RainbowCardEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }


    @Override
    public void m_7392_(@NotNull RainbowCardEntity rainbowCardEntity, float entityYaw, float p_114487_, PoseStack poseStack, @NotNull MultiBufferSource multiBufferSource, int light) {
        poseStack.m_85836_();
        float radius = 1F; // 运动半径
        long currentTime = System.currentTimeMillis();

        Vec3 pos = rainbowCardEntity.m_20182_();
        // Milliseconds modulo 3600, divided by 5, gives 0 to about 719.8 degrees, so the card
        // makes two laps every 3.6 seconds; for example 450 ms past a multiple of 3600 gives 90
        // degrees, which puts the card at +1 on z and 0 on x.
        float angle = (currentTime % 3600) / 5.0f;
        double x = pos.f_82479_ + radius * Math.cos(Math.toRadians(angle));
        double z = pos.f_82481_ + radius * Math.sin(Math.toRadians(angle));

        // pos is the entity's own position, so the x and z differences leave only the circular
        // offset and the y term reduces to half the entity's height; all later drawing happens
        // relative to this point.
        poseStack.m_85837_(x - rainbowCardEntity.m_20185_(), (pos.f_82480_ - rainbowCardEntity.m_20186_() + rainbowCardEntity.m_20206_() / 2.0), z - rainbowCardEntity.m_20189_());
        // renderImage pushes and pops its own pose, so the circle drawn next starts from the same
        // orbit point rather than the image's corner.
        renderImage(poseStack, multiBufferSource, light);
        renderCircle(poseStack, multiBufferSource, light);
        // Called inside the pushed pose, so anything the base renderer draws, such as a name tag,
        // follows the orbit as well.
        super.m_7392_(rainbowCardEntity, entityYaw, p_114487_, poseStack, multiBufferSource, light);
        poseStack.m_85849_();
    }

    /**
     * Draws the colorful circle into the thick-line buffer at the orbit point; its shape and size
     * are decided inside RenderUtil.
     */
    private void renderCircle(PoseStack poseStack, MultiBufferSource multiBufferSource, int light) {
        VertexConsumer vertexConsumer = multiBufferSource.m_6299_(BARenderTypes.THICK_LINES);
        RenderUtil.drawColorfulCircle(poseStack, vertexConsumer,8, light);
    }


    /**
     * Builds a set of 10-block squares shifted by -5 on x, 0.1 upward and -15 on z, tinted with
     * the given color; it pushes and pops its own pose so the caller's pose is left unchanged.
     */
    private void renderGlowingEffect(PoseStack poseStack, MultiBufferSource multiBufferSource, int light, float red, float green, float blue) {
        VertexConsumer vertexConsumer = multiBufferSource.m_6299_(RenderType.m_110436_(TEXTURE, 1.0f, 1.0f));
        poseStack.m_85836_();

        float size = 10.0f;
        poseStack.m_85837_(-size / 2, 0.1, -size / 2 - 10);

        // 渲染六个面
        Vector3f[] normals = {
                new Vector3f(0, 1, 0),  // Top
                new Vector3f(0, -1, 0), // Bottom
                new Vector3f(1, 0, 0),  // Right
                new Vector3f(-1, 0, 0), // Left
                new Vector3f(0, 0, 1),  // Front
                new Vector3f(0, 0, -1)  // Back
        };
        // All six quads lie in the same flat plane at height 0; only the normal differs, which
        // changes shading, not shape.
        for (Vector3f normal : normals) {
            drawGlowingQuad(vertexConsumer, poseStack, size, light, normal, red, green, blue);
        }

        poseStack.m_85849_();
    }

    private void drawGlowingQuad(VertexConsumer vertexConsumer, PoseStack poseStack, float size, int light, Vector3f normal, float red, float green, float blue) {
        // Vertices sit at plus or minus size / 2, so with size 10 the quad spans -5 to 5 on x and
        // z, with texture corners (0,0), (1,0), (1,1) and (0,1) in vertex order.
        float sizeCode = 2.f;
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -size / sizeCode, 0, -size / sizeCode)
                .m_85950_(red, green, blue, 200.0f)
                .m_7421_(0, 0)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), size / sizeCode, 0, -size / sizeCode)
                .m_85950_(red, green, blue, 200.0f)
                .m_7421_(1, 0)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), size / sizeCode, 0, size / sizeCode)
                .m_85950_(red, green, blue, 200.0f)
                .m_7421_(1, 1)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -size / sizeCode, 0, size / sizeCode)
                .m_85950_(red, green, blue, 200.0f)
                .m_7421_(0, 1)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();
    }

    @Override
    public boolean m_5523_(RainbowCardEntity entity, Frustum camera, double camX, double camY, double camZ) {
        // Skipping the frustum test matters because the drawn square reaches well beyond the
        // entity's box, so culling by that box could hide it while it is still on screen.
        return true; // Always render
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull RainbowCardEntity rainbowCardEntity) {
        return TEXTURE;
    }

    private void renderImage(PoseStack poseStack, MultiBufferSource multiBufferSource, int light) {
        // Binds the card texture through the texture manager before the render type that samples
        // it is fetched.
        Minecraft.m_91087_().m_91097_().m_174784_(TEXTURE);
        VertexConsumer vertexConsumer = multiBufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        poseStack.m_85836_();

        float size = 6.0f; // 贴图的大小，可以根据需要调整
        // Shifts by -3 on x and z; since drawQuad also centers its vertices on the pose, the
        // square ends up spanning -6 to 0 on both axes relative to the orbit point.
        poseStack.m_85837_(-size / 2, 0, -size / 2);

        renderQuad(poseStack, vertexConsumer, light, size);
        poseStack.m_85849_();
    }

    /**
     * Draws the same 6 by 6 square six times, once per axis normal; the vertex positions never
     * change, so the copies differ only in shading.
     */
    private void renderQuad(PoseStack poseStack, VertexConsumer vertexConsumer, int light, float size) {
        Vector3f normal1 = new Vector3f(0, 1, 0);
        Vector3f normal2 = new Vector3f(0, -1, 0);
        Vector3f normal3 = new Vector3f(1, 0, 0);
        Vector3f normal4 = new Vector3f(-1, 0, 0);
        Vector3f normal5 = new Vector3f(0, 0, 1);
        Vector3f normal6 = new Vector3f(0, 0, -1);

        drawQuad(vertexConsumer, poseStack, size, light, normal1, 0, 0, 0);
        drawQuad(vertexConsumer, poseStack, size, light, normal2, 0, 0, 0);
        drawQuad(vertexConsumer, poseStack, size, light, normal3, 0, 0, 0);
        drawQuad(vertexConsumer, poseStack, size, light, normal4, 0, 0, 0);
        drawQuad(vertexConsumer, poseStack, size, light, normal5, 0, 0, 0);
        drawQuad(vertexConsumer, poseStack, size, light, normal6, 0, 0, 0);
    }

    /**
     * Emits four vertices around the square starting at (-size/2, -size/2), each with opaque white
     * color, texture corners from (0,0) to (0,1), no overlay and the packed light passed in.
     */
    private void drawQuad(VertexConsumer vertexConsumer, PoseStack poseStack, float size, int light, Vector3f normal, float red, float green, float blue) {
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -size / 2, 0, -size / 2)
                .m_6122_(255, 255, 255, 255) // Ensure the white color is fully bright
                .m_7421_(0, 0)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), size / 2, 0, -size / 2)
                .m_6122_(255, 255, 255, 255) // Ensure the white color is fully bright
                .m_7421_(1, 0)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), size / 2, 0, size / 2)
                .m_6122_(255, 255, 255, 255) // Ensure the white color is fully bright
                .m_7421_(1, 1)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -size / 2, 0, size / 2)
                .m_6122_(255, 255, 255, 255) // Ensure the white color is fully bright
                .m_7421_(0, 1)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(poseStack.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z())
                .m_5752_();
    }
}

/*
 * Draws the projectile as a missile model pointed along its flight. Render blends the entity's
 * previous and current pitch and yaw by the frame's partial tick, then turns and enlarges the pose
 * inside a push/pop pair. It draws the model with the texture from the texture method, then calls
 * the base render after the pose is restored.
 */
package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.dalravan.bluearchivescraft.client.model.ShirokoMissileModel;
import net.dalravan.bluearchivescraft.entity.projectile.KaitenFxMk0ProjectileEntity;

public class KaitenFxMk0ProjectileRenderer extends EntityRenderer<KaitenFxMk0ProjectileEntity> {
    /**
     * Built once in the constructor from the baked missile layer, then reused for every frame and
     * every projectile this renderer draws.
     */
    private final ShirokoMissileModel<KaitenFxMk0ProjectileEntity> model;

    public KaitenFxMk0ProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShirokoMissileModel<>(context.m_174023_(ShirokoMissileModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(KaitenFxMk0ProjectileEntity entity) {
        return new ResourceLocation("blue_archivescraft", "textures/entities/shiroko_missile.png");
    }

    @Override
    public void m_7392_(KaitenFxMk0ProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Blending keeps the turn smooth between ticks: with previous pitch 10, current pitch 20
        // and partialTicks 0.5, the drawn pitch is 15.
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());

        // Yaw is applied first and negated, then pitch about X in the already-turned frame, so the
        // pitch follows the missile's heading rather than the world X axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        poseStack.m_85841_(1.5F, 1.5F, 1.5F);
        // The shift comes after the scale, so it is in scaled units: -1.5 moves the model 2.25
        // blocks along its rotated Y axis.
        poseStack.m_252880_(0.0F, -1.5F, 0.0F);

        VertexConsumer vertexConsumer = buffer.m_6299_(this.model.m_103119_(m_5478_(entity)));
        // White color with alpha 1 leaves the texture untinted and opaque, and no overlay tint is
        // applied.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();

        // Runs after the pop, so whatever the base renderer draws uses the unrotated, unscaled
        // pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}

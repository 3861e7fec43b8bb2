/*
 * Draws a missile entity with its own model, rotated to follow its smoothed heading. The model is
 * built once in the constructor from its entity model layer. Each frame blends yaw and pitch
 * between the previous and current tick, rotates, lowers the model, and renders it with the
 * missile texture. The base renderer then runs outside the pushed pose.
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
import net.dalravan.bluearchivescraft.entity.projectile.ShirokoMissile;

public class ShirokoMissileRenderer extends EntityRenderer<ShirokoMissile> {

    private final ShirokoMissileModel<ShirokoMissile> model;

    public ShirokoMissileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShirokoMissileModel<>(context.m_174023_(ShirokoMissileModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(ShirokoMissile entity) {
        return new ResourceLocation("blue_archivescraft", "textures/entities/shiroko_missile.png");
    }

    @Override
    public void m_7392_(ShirokoMissile entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // 根据导弹的移动方向调整旋转
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        // Yaw is applied first, negated, about the vertical axis, then pitch about the X axis, so
        // the pitch tilts the model inside its already turned frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // 向下移动模型
        poseStack.m_252880_(0.0F, -1.5F, 0.0F); // 向下移动1.5个单位

        VertexConsumer vertexConsumer = buffer.m_6299_(model.m_103119_(m_5478_(entity)));
        // Drawn in opaque white with no hurt overlay, so the texture's own colors show unchanged.
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        // Called after the pop so the base drawing is not rotated or lowered along with the model.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}

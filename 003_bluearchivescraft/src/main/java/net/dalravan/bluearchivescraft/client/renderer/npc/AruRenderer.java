/*
 * Draws AruEntity as an armored humanoid reduced to 0.85 of its model size. The constructor
 * creates the body model and registers the armor layer, and m_5478_ returns a fixed skin path.
 * m_7392_ scopes the size change to this draw by bracketing the superclass call with paired
 * poseStack operations.
 */
package net.dalravan.bluearchivescraft.client.renderer.npc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.npc.gehena.AruEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Client-only, so it is stripped from dedicated-server builds.
 */
@OnlyIn(Dist.CLIENT)
public class AruRenderer extends HumanoidMobRenderer<AruEntity, HumanoidModel<AruEntity>> {
    public AruRenderer(EntityRendererProvider.Context context) {
        // The body model is baked from f_171166_, with a shadow radius of 0.1F.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer gets its own models from f_171164_ and f_171165_ and is drawn through
        // the superclass.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull AruEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/aru.png");
    }

    @Override
    public void m_7392_(@NotNull AruEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // 0.85 on x, y and z keeps proportions while shrinking each dimension by 15%, for about
        // 0.61 of the full bulk.
        float scale = 0.85F;
        // Paired with m_85849_ after the draw, so the caller's poseStack is returned without the
        // factor.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // Both the body and the armor layer are drawn under the scaled pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

/*
 * Draws ChiakiEntity as an armored humanoid at 0.83 of its model size. The constructor bakes the
 * body model and adds the armor layer, and m_5478_ returns one skin path for all instances.
 * m_7392_ surrounds the superclass draw with m_85836_ and m_85849_ and applies the factor in
 * between, so both the body and the armor layer shrink.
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
import net.dalravan.bluearchivescraft.entity.npc.gehena.ChiakiEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Client-only, so it is left out of dedicated-server builds.
 */
@OnlyIn(Dist.CLIENT)
public class ChiakiRenderer extends HumanoidMobRenderer<ChiakiEntity, HumanoidModel<ChiakiEntity>> {
    public ChiakiRenderer(EntityRendererProvider.Context context) {
        // The body model comes from f_171166_, and 0.1F is the shadow radius given to the
        // superclass.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // f_171164_ and f_171165_ each yield a separate model for the armor layer, which is drawn
        // inside super.m_7392_.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull ChiakiEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/chiaki.png");
    }

    @Override
    public void m_7392_(@NotNull ChiakiEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // 0.83 differs slightly from the 0.85 used by the other renderers. Per axis it gives 0.83,
        // and in bulk 0.83³ ≈ 0.57.
        float scale = 0.83F;
        // Opens the bracket that m_85849_ closes. Removing either call would leave the 0.83 factor
        // on the caller's poseStack.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // The body and the armor layer render inside the scaled pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

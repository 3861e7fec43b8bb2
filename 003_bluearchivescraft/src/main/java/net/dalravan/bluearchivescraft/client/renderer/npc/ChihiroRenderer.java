/*
 * Renders ChihiroEntity as a humanoid with an armor layer, scaled to 0.85 on every axis. The
 * constructor creates the body model and attaches the armor layer, and m_5478_ supplies a fixed
 * skin location. m_7392_ applies the factor on poseStack, delegates to the superclass draw, and
 * then restores the stack so nothing drawn afterwards is affected.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.ChihiroEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Marked client-only, so it is absent from server builds and must not be referenced from common
 * code.
 */
@OnlyIn(Dist.CLIENT)
public class ChihiroRenderer extends HumanoidMobRenderer<ChihiroEntity, HumanoidModel<ChihiroEntity>> {
    public ChihiroRenderer(EntityRendererProvider.Context context) {
        // The body is baked from f_171166_, and the superclass receives 0.1F as the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer has its own models from f_171164_ and f_171165_, separate from the body
        // model.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull ChihiroEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/chihiro.png");
    }

    @Override
    public void m_7392_(@NotNull ChihiroEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // 0.85 on each axis keeps proportions. A part 2.0 long draws at 1.7.
        float scale = 0.85F;
        // Paired with m_85849_ after super. Keeping both calls stops the factor leaking into the
        // caller's later draws.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // super draws the body and the armor layer with the reduced pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

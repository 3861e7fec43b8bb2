/*
 * Renders AronaEntity as a humanoid with an armor layer at 0.7 scale. The constructor bakes the
 * body model and adds the armor layer, and m_5478_ gives one fixed texture for every instance.
 * m_7392_ wraps the inherited draw between m_85836_ and m_85849_, with the factor applied in
 * between.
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
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;

/**
 * Client-only under Forge, so it is excluded from dedicated-server builds.
 */
@OnlyIn(Dist.CLIENT)
public class AronaRenderer extends HumanoidMobRenderer<AronaEntity, HumanoidModel<AronaEntity>> {
    public AronaRenderer(EntityRendererProvider.Context context) {
        // The body model is from f_171166_, and the superclass shadow radius is 0.1F.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // Separate models from f_171164_ and f_171165_ back the armor layer, which super draws
        // with the body.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(AronaEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/arona.png");
    }

    @Override
    public void m_7392_(AronaEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Each axis is scaled by 0.7, so a part two units tall draws 1.4 units tall.
        float scale = 0.7F;
        // Must match the m_85849_ after super. Otherwise the 0.7 factor stays on the caller's
        // stack.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // super renders the body and armor layer in the scaled pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

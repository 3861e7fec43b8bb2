/*
 * Draws ArisEntity with a humanoid body and armor layer, shrunk to 0.7 on every axis. The
 * constructor wires the body model and the armor layer, and m_5478_ fixes the skin texture.
 * m_7392_ brackets the superclass draw with m_85836_ and m_85849_, so the reduced size applies
 * only to this entity.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.ArisEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Marked client-only, so references to it must stay out of common or server code.
 */
@OnlyIn(Dist.CLIENT)
public class ArisRenderer extends HumanoidMobRenderer<ArisEntity, HumanoidModel<ArisEntity>> {

    public ArisRenderer(EntityRendererProvider.Context context) {
        // The body uses the f_171166_ layer, and 0.1F is passed as the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer holds independent models from f_171164_ and f_171165_ and is drawn
        // through super.m_7392_.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull ArisEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/aris.png");
    }

    @Override
    public void m_7392_(@NotNull ArisEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // A factor of 0.7 is smaller than the 0.85 used by several sibling renderers. On all three
        // axes it gives 0.7³ ≈ 0.34 of the full bulk.
        float scale = 0.7F;
        // Opens a bracket that m_85849_ closes. Both calls must remain, or the factor carries over
        // to later draws on this poseStack.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // Delegating inside the bracket scales the armor layer along with the body.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

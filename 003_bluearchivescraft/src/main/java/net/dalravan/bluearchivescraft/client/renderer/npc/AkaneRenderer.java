/*
 * Draws AkaneEntity as a humanoid with an armor layer at a uniformly reduced size. The constructor
 * bakes the body model and attaches the armor layer, and m_5478_ supplies a fixed skin texture.
 * m_7392_ wraps the inherited draw in a pose change, so the body and the armor layer both receive
 * the 0.85 factor.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.AkaneEntity;

import org.jetbrains.annotations.NotNull;

/**
 * The class is client-only, so it must be registered from client-side setup code.
 */
@OnlyIn(Dist.CLIENT)
public class AkaneRenderer extends HumanoidMobRenderer<AkaneEntity, HumanoidModel<AkaneEntity>> {
    public AkaneRenderer(EntityRendererProvider.Context context) {
        // The body model is baked from f_171166_, and 0.1F is the superclass shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer gets its own HumanoidModel instances from f_171164_ and f_171165_, kept
        // apart from the body model.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull AkaneEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/akane.png");
    }

    @Override
    public void m_7392_(@NotNull AkaneEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // Each of the three axes is multiplied by 0.85, so the drawn bulk is about 0.85³ ≈ 0.61 of
        // full size. Only poseStack changes, and the entity's own size is not touched here.
        float scale = 0.85F;
        // m_85836_ here and m_85849_ after super must stay paired. Without them the factor would
        // remain on the caller's poseStack for whatever it draws next.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // Calling super inside the bracket lets the body and the armor layer inherit the scaled
        // pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

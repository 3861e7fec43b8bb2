/*
 * Renders AsunaEntity as a humanoid plus armor layer at a uniform 0.85 scale. The constructor sets
 * up the body model and the armor layer, and m_5478_ names the skin texture regardless of entity
 * state. m_7392_ changes poseStack around the superclass draw and restores it afterwards, so the
 * factor affects only this entity.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.AsunaEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Forge keeps this class on the client side only, so server code must not load it.
 */
@OnlyIn(Dist.CLIENT)
public class AsunaRenderer extends HumanoidMobRenderer<AsunaEntity, HumanoidModel<AsunaEntity>> {
    public AsunaRenderer(EntityRendererProvider.Context context) {
        // f_171166_ supplies the body model, and 0.1F is the superclass shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer owns separate models from f_171164_ and f_171165_, so it is scaled
        // together with the body by m_7392_.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull AsunaEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/asuna.png");
    }

    @Override
    public void m_7392_(@NotNull AsunaEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // With 0.85 per axis, a part 1.0 long draws at 0.85. Cubed, this gives about 0.61 of the
        // original bulk.
        float scale = 0.85F;
        // Must stay matched with m_85849_. Leaving it open would push the factor onto later draws
        // through the shared stack.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // super draws everything this renderer owns while the factor is active.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

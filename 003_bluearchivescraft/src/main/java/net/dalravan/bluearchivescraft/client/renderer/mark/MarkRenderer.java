/*
 * Gives MarkEntity a humanoid renderer whose draw step does nothing. The body model and armor
 * layer are built in the constructor, and every entity maps to the air texture. The empty m_7392_
 * override skips the superclass, so neither the model nor the layer is ever submitted to the
 * buffers.
 */
package net.dalravan.bluearchivescraft.client.renderer.mark;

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
import net.dalravan.bluearchivescraft.entity.mark.MarkEntity;

import org.jetbrains.annotations.NotNull;

/**
 * This class is client-only under Forge, so server code must not load it.
 */
@OnlyIn(Dist.CLIENT)
public class MarkRenderer extends HumanoidMobRenderer<MarkEntity, HumanoidModel<MarkEntity>> {
    public MarkRenderer(EntityRendererProvider.Context context) {
        // The base model comes from f_171166_, and the shadow radius passed to the superclass is
        // 0.1F.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer takes separate models baked from f_171164_ and f_171165_. It stays
        // undrawn because m_7392_ does not delegate to super.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    /**
     * The returned path is fixed and ignores the entity passed in.
     */
    @Override
    public ResourceLocation m_5478_(@NotNull MarkEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/air.png");
    }

    // Intentionally renders nothing
    @Override
    public void m_7392_(@NotNull MarkEntity entity
            , float entityYaw,
                        float partialTicks,
                        @NotNull PoseStack poseStack,
                        @NotNull MultiBufferSource bufferSource, int packedLight) {
    }

}

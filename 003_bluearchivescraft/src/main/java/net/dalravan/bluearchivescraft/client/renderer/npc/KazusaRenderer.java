/*
 * The constructor sets up the body model and armor layer once, m_5478_ provides a fixed texture
 * path, and m_7392_ performs the inherited rendering inside a uniformly scaled pose, so the armor
 * shrinks with the body.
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
import net.dalravan.bluearchivescraft.entity.npc.scene.KazusaEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Client-only renderer for KazusaEntity, using the humanoid model plus armor layer and the kazusa
 * texture, drawn at 0.85 scale.
 */
@OnlyIn(Dist.CLIENT)
public class KazusaRenderer extends HumanoidMobRenderer<KazusaEntity, HumanoidModel<KazusaEntity>> {
    public KazusaRenderer(EntityRendererProvider.Context context) {
        // 0.1F is passed to HumanoidMobRenderer as the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer receives this renderer as its parent and its own pair of models baked
        // from f_171164_ and f_171165_.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull KazusaEntity entity) {
        // One texture serves every Kazusa: kazusa.png under textures/entities in the
        // blue_archivescraft namespace.
        return new ResourceLocation("blue_archivescraft:textures/entities/kazusa.png");
    }

    @Override
    public void m_7392_(@NotNull KazusaEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        float scale = 0.85F;
        poseStack.m_85836_();
        // With 0.85 on each axis, the 32-pixel humanoid body renders at 27.2 pixels and keeps its
        // shape.
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        // Pairs with m_85836_ so that later draws with this poseStack are not scaled.
        poseStack.m_85849_();
    }
}

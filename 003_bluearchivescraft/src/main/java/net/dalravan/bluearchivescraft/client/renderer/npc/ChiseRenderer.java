/*
 * Draws ChiseEntity as an armored humanoid reduced uniformly to 0.85. The constructor bakes the
 * body model and adds the armor layer, and m_5478_ returns the same skin path for every instance.
 * m_7392_ wraps the inherited draw in a scoped pose change, so both the body and the armor appear
 * at the smaller size.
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
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.ChiseEntity;

import org.jetbrains.annotations.NotNull;

/**
 * This renderer is client-only under Forge and must be registered only from client setup.
 */
@OnlyIn(Dist.CLIENT)
public class ChiseRenderer extends HumanoidMobRenderer<ChiseEntity, HumanoidModel<ChiseEntity>> {

    public ChiseRenderer(EntityRendererProvider.Context context) {
        // The body model uses f_171166_, and 0.1F is the superclass shadow-radius argument.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer takes separate models baked from f_171164_ and f_171165_ and is drawn
        // through the superclass.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(@NotNull ChiseEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/chise.png");
    }

    @Override
    public void m_7392_(@NotNull ChiseEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // Scaling all three axes by 0.85 leaves about 0.61 of the full bulk, since 0.85³ ≈ 0.614.
        float scale = 0.85F;
        // This call must match the m_85849_ after super, or the factor remains on the caller's
        // poseStack.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // Delegating inside the bracket applies the factor to the body and to every added layer.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

/*
 * Sets up a humanoid renderer for BankEntity and then keeps it from drawing anything. The
 * constructor builds a base model and an armor layer in the usual way, and m_5478_ names the mod's
 * air texture. The empty m_7392_ override below never reaches the superclass draw path, so none of
 * that setup appears on screen.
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
import net.dalravan.bluearchivescraft.entity.mark.BankEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Forge strips this class from dedicated-server builds, so only client-side code may refer to it.
 */
@OnlyIn(Dist.CLIENT)
public class BankEntityRenderer extends HumanoidMobRenderer<BankEntity, HumanoidModel<BankEntity>> {
    public BankEntityRenderer(EntityRendererProvider.Context context) {
        // The body model is baked from f_171166_, and 0.1F is the superclass shadow-radius
        // argument.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // This adds an armor layer whose two extra models come from f_171164_ and f_171165_.
        // Because m_7392_ never calls super, this layer is not drawn either.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    /**
     * Every BankEntity gets the same air texture path, whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(@NotNull BankEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/air.png");
    }

    // Intentionally renders nothing
    @Override
    public void m_7392_(@NotNull BankEntity entity
            , float entityYaw,
                        float partialTicks,
                        @NotNull PoseStack poseStack,
                        @NotNull MultiBufferSource bufferSource,
                        int packedLight) {
    }

}

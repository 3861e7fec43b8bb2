/*
 * Draws the Renge NPC on the client using a humanoid model, an armor layer and the renge.png
 * texture, shrunk to 85% each frame before the superclass renders it.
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
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.RengeEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Client-only class, so reference it only from client setup code.
 */
@OnlyIn(Dist.CLIENT)
public class RengeRenderer extends HumanoidMobRenderer<RengeEntity, HumanoidModel<RengeEntity>> {

    public RengeRenderer(EntityRendererProvider.Context context)
    {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), (float)0.1);
        // Attached right after the superclass constructor, so the armor layer is in place before
        // any frame is drawn.
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }


    @Override
    public ResourceLocation m_5478_(RengeEntity entity)
    {
        return new ResourceLocation("blue_archivescraft:textures/entities/renge.png");
    }

    @Override
    public void m_7392_(@NotNull RengeEntity livingEntity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource multiBufferSource, int packedLight) {
        // The factor is uniform, so 2.0 tall becomes 1.7 and 1.0 wide becomes 0.85.
        float scale = 0.85f;
        stack.m_85836_();
        stack.m_85841_(scale, scale, scale);
        super.m_7392_(livingEntity, entityYaw, partialTicks, stack, multiBufferSource, packedLight);
        // Closes the stack bracket opened above, after the superclass has drawn with the scale in
        // effect.
        stack.m_85849_();
    }
}

/*
 * Draws the Plana NPC client-side at 70% size with a humanoid body, an armor layer and the
 * plana.png skin. The constructor assembles the models once, and on each frame the render override
 * scales the pose stack and calls the superclass, which fetches the texture here.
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
import net.dalravan.bluearchivescraft.entity.npc.PlanaEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class PlanaRenderer extends HumanoidMobRenderer<PlanaEntity, HumanoidModel<PlanaEntity>> {

    public PlanaRenderer(EntityRendererProvider.Context context)
    {
        // The 0.1 given to the superclass is the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), (float)0.1);
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }


    /**
     * Returns the same resource path for every entity, so all Plana instances share one skin.
     */
    @Override
    public ResourceLocation m_5478_(PlanaEntity entity)
    {
        return new ResourceLocation("blue_archivescraft:textures/entities/plana.png");
    }

    @Override
    public void m_7392_(@NotNull PlanaEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // With 0.7, a part 2.0 units tall draws at 1.4 units, and all axes match so the shape is
        // unchanged.
        float scale = 0.7f; // 缩放比例
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale); // 应用缩放
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

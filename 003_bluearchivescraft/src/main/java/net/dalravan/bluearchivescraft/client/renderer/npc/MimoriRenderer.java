/*
 * Renders the Mimori NPC client-side with a humanoid body, an armor layer, a fixed skin and a
 * uniform 0.85 scale. The constructor sets up the models once, and on each frame the render method
 * scales, then lets the superclass draw.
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
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.MimoriEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Marked client-only, so it must be referenced only from client-side setup code.
 */
@OnlyIn(Dist.CLIENT)
public class MimoriRenderer extends HumanoidMobRenderer<MimoriEntity, HumanoidModel<MimoriEntity>> {

    public MimoriRenderer(EntityRendererProvider.Context context)
    {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), (float)0.1);
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }


    @Override
    public ResourceLocation m_5478_(MimoriEntity entity)
    {
        // The namespace before the colon and the path after it resolve to
        // assets/blue_archivescraft/textures/entities/mimori.png in the resources.
        return new ResourceLocation("blue_archivescraft:textures/entities/mimori.png");
    }

    @Override
    public void m_7392_(@NotNull MimoriEntity livingEntity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource multiBufferSource, int packedLight) {
        // A part 2.0 units tall draws 1.7 units tall, with width and depth shrunk the same way.
        float scale = 0.85f;
        stack.m_85836_();
        stack.m_85841_(scale, scale, scale);
        super.m_7392_(livingEntity, entityYaw, partialTicks, stack, multiBufferSource, packedLight);
        stack.m_85849_();
    }
}

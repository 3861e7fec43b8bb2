/*
 * Gives the President NPC its client-side rendering: a humanoid body plus armor layer built once,
 * the president.png texture, and a uniform 0.9 scale applied around the superclass render call
 * each frame.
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
import net.dalravan.bluearchivescraft.entity.npc.PresidentEntity;

@OnlyIn(Dist.CLIENT)
public class PresidentRenderer  extends HumanoidMobRenderer<PresidentEntity, HumanoidModel<PresidentEntity>> {
    public PresidentRenderer(EntityRendererProvider.Context context)
    {
        // The shadow radius is 0.1, and the models are built from the context handed in by the
        // renderer provider.
        super(context, new HumanoidModel(context.m_174023_(ModelLayers.f_171166_)), (float)0.1);
        this.m_115326_(new HumanoidArmorLayer(this, new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(PresidentEntity entity) {
        // Every PresidentEntity maps to the same texture path, regardless of entity state.
        return new ResourceLocation("blue_archivescraft:textures/entities/president.png");
    }

    @Override
    public void m_7392_(PresidentEntity livingEntity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource multiBufferSource, int packedLight) {
        // 0.90 keeps this figure larger than the 0.7 and 0.85 NPCs, so a 2.0-unit part draws 1.8
        // units.
        float scale = 0.90f;
        stack.m_85836_();
        stack.m_85841_(scale, scale, scale);
        super.m_7392_(livingEntity, entityYaw, partialTicks, stack, multiBufferSource, packedLight);
        stack.m_85849_();
    }
}

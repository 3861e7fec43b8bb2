/*
 * Draws the Midori NPC on the client as a humanoid model with armor, a fixed texture and a uniform
 * 0.7 shrink. Each frame the render override scales the pose stack, then the superclass draws the
 * body and layers with the texture named here.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.MidoriEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class MidoriRenderer extends HumanoidMobRenderer<MidoriEntity, HumanoidModel<MidoriEntity>> {

    public MidoriRenderer(EntityRendererProvider.Context context)
    {
        // The 0.1 is the shadow radius given to the superclass.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), (float)0.1);
        // The armor layer gets this renderer as parent plus two HumanoidModels of its own,
        // distinct from the body model.
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }


    @Override
    public ResourceLocation m_5478_(MidoriEntity entity)
    {
        return new ResourceLocation("blue_archivescraft:textures/entities/midori.png");
    }

    @Override
    public void m_7392_(@NotNull MidoriEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The same factor on all three axes keeps proportions, so a part 1.0 unit tall draws 0.7
        // units tall.
        float scale = 0.7f; // 缩放比例
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale); // 应用缩放
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

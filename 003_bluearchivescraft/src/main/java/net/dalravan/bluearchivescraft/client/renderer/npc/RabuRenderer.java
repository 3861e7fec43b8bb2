/*
 * Renders the Rabu entity on the client as a humanoid with an armor layer, the rabu.png skin and
 * an 85% uniform scale. The render override scales the pose stack and then leaves the drawing to
 * the superclass.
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
import net.dalravan.bluearchivescraft.entity.tacz.RabuEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class RabuRenderer extends HumanoidMobRenderer<RabuEntity, HumanoidModel<RabuEntity>> {

    public RabuRenderer(EntityRendererProvider.Context context)
    {
        // 0.1 is the shadow radius for the superclass.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), (float)0.1);
        // Armor uses this renderer as parent and two HumanoidModels of its own rather than the
        // body model, so the armor meshes stay independent of the body.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }


    @Override
    public ResourceLocation m_5478_(RabuEntity entity)
    {
        return new ResourceLocation("blue_archivescraft:textures/entities/rabu.png");
    }

    @Override
    public void m_7392_(@NotNull RabuEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // A part 1.0 unit tall draws 0.85 units tall, the same on all axes.
        float scale = 0.85f; // 缩放比例
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale); // 应用缩放
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

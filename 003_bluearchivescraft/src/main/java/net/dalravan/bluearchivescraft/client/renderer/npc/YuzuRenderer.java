/*
 * Draws YuzuEntity on the client with a humanoid body model, an armor layer and one fixed texture.
 * The constructor wires up the model and layer once. m_5478_ returns the same texture for every
 * entity. m_7392_ applies a 0.7 uniform scale around the inherited render, the smallest of the
 * three factors used by these NPC renderers.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.YuzuEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class YuzuRenderer extends HumanoidMobRenderer<YuzuEntity, HumanoidModel<YuzuEntity>> {
    public YuzuRenderer(EntityRendererProvider.Context context) {
        // The 0.1f is the shadow radius handed to HumanoidMobRenderer. The main model comes from
        // ModelLayers.f_171166_.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1f);
        // Two more humanoid models are baked for the armor layer, one from each of two other
        // layers, along with context.m_266367_().
        super.m_115326_(
                new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                        new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                        context.m_266367_()));
    }


    @Override
    public ResourceLocation m_5478_(YuzuEntity entity) {
        // The path is the same for every YuzuEntity, and a new ResourceLocation is built on each
        // call.
        return new ResourceLocation("blue_archivescraft:textures/entities/yuzu.png");
    }


    /**
     * 按比例缩小后渲染实体
     */
    @Override
    public void m_7392_(@NotNull YuzuEntity entity,
                        float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // Applied on all three axes, 0.7 turns a part 2.0 units tall into 1.4 units.
        float scale = 0.7F;
        // m_85836_ here and m_85849_ after the super call enclose both the scale and the inherited
        // render, and must stay paired.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

}

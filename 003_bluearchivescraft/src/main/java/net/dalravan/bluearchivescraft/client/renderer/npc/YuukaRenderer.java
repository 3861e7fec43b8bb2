/*
 * Draws YuukaEntity on the client with a humanoid body model, an armor layer and one fixed
 * texture, all set up once in the constructor. Rendering goes through the inherited
 * HumanoidMobRenderer path. m_7392_ scales it uniformly by 0.85 first, so Yuuka draws smaller than
 * a renderer that uses the 0.95 factor.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.YuukaEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class YuukaRenderer extends HumanoidMobRenderer<YuukaEntity, HumanoidModel<YuukaEntity>> {
    public YuukaRenderer(EntityRendererProvider.Context context) {
        // The 0.1f is the shadow radius. The body model is baked from ModelLayers.f_171166_
        // through the context.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1f);
        // The armor layer is given its own two humanoid models from two further layers, and is
        // attached once per instance.
        super.m_115326_(
                new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                        new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                        context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(YuukaEntity entity) {
        // The texture path is fixed, so every YuukaEntity looks the same.
        return new ResourceLocation("blue_archivescraft:textures/entities/yuuka.png");
    }

    @Override
    public void m_7392_(@NotNull YuukaEntity entity,
                        float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // With 0.85 on x, y and z, a part 2.0 units tall draws 1.7 units tall.
        float scale = 0.85F;
        // m_85836_ before the scale and m_85849_ after the super call bracket the change. Any new
        // transform belongs between them.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

}

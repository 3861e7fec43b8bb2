/*
 * Draws YumeEntity on the client with a humanoid body model, an armor layer and one fixed texture.
 * The constructor builds the body model and adds the armor layer once per renderer instance.
 * m_5478_ picks the texture. m_7392_ wraps the inherited render in a uniform 0.95 scale, so the
 * whole model, armor included, draws slightly smaller.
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
import net.dalravan.bluearchivescraft.entity.npc.abydos.YumeEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class YumeRenderer extends HumanoidMobRenderer<YumeEntity, HumanoidModel<YumeEntity>> {
    public YumeRenderer(EntityRendererProvider.Context context) {
        // The 0.1f is the shadow radius passed to HumanoidMobRenderer. The body model is baked
        // from ModelLayers.f_171166_.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1f);
        // The armor layer gets two more humanoid models from two separate layers, plus
        // context.m_266367_(). Both are created here, so each renderer instance owns its own armor
        // models.
        super.m_115326_(
                new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                        new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                        context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(YumeEntity entity) {
        // Every YumeEntity gets the same path whatever its state, and each call builds a new
        // ResourceLocation.
        return new ResourceLocation("blue_archivescraft:textures/entities/yume.png");
    }

    @Override
    public void m_7392_(@NotNull YumeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // The same factor goes on all three axes. For example, a part 2.0 units tall draws 0.95 ×
        // 2.0 = 1.9 units tall.
        float scale = 0.95F;
        // The m_85836_ call here and the m_85849_ call after the super render enclose the scale.
        // Keep them as a pair around any transform added later.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

}

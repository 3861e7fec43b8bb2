/*
 * Renders this NPC on the client as a humanoid with armor, one fixed skin and a body shrunk to
 * 0.85. The constructor wires the model and armor layer, and the render override wraps the
 * superclass call in a scoped scale so nothing else drawn afterwards is affected.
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
import net.dalravan.bluearchivescraft.entity.npc.scene.SeiaEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SeiaRenderer extends HumanoidMobRenderer<SeiaEntity, HumanoidModel<SeiaEntity>> {
    public SeiaRenderer(EntityRendererProvider.Context context) {
        // The body model is baked from the context, and the 0.1 argument sets a small shadow
        // radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), 0.1f);
        // The armor layer uses its own pair of humanoid models, baked separately from the body.
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(SeiaEntity entity) {
        // This path is fixed and does not depend on the entity's state.
        return new ResourceLocation("blue_archivescraft:textures/entities/seia.png");
    }

    @Override
    public void m_7392_(@NotNull SeiaEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // At 0.85 on every axis, a 32-pixel-tall humanoid comes out at 27.2 pixels.
        float size = 0.85f;
        // If the closing call after the superclass render were dropped, the scale would stay on
        // the stack for whatever is drawn next.
        pMatrixStack.m_85836_();
        pMatrixStack.m_85841_(size, size, size);
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
        pMatrixStack.m_85849_();
    }
}

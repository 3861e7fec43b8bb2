/*
 * Draws KotamaEntity on the client as a humanoid model with an armor layer and one fixed texture,
 * shrunk by a 0.85f factor. The constructor builds the models once per renderer. m_5478_ and
 * m_7392_ then run each time the mob is drawn.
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
import net.dalravan.bluearchivescraft.entity.npc.millennium.KotamaEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class KotamaRenderer extends HumanoidMobRenderer<KotamaEntity, HumanoidModel<KotamaEntity>> {
    public KotamaRenderer(EntityRendererProvider.Context pContext) {
        // 0.1F is the shadow radius the HumanoidMobRenderer constructor takes; the body model
        // comes from the f_171166_ layer.
        super(pContext, new HumanoidModel<>(pContext.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer gets its own two models, built from f_171164_ and then f_171165_, so
        // armor never shares the body model.
        this.m_115326_(new HumanoidArmorLayer(this,
                new HumanoidModel<>(pContext.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(pContext.m_174023_(ModelLayers.f_171165_)),
                pContext.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(KotamaEntity pEntity) {
        // The string splits at the colon into namespace blue_archivescraft and path
        // textures/entities/kotama.png, and each call builds a new ResourceLocation.
        return new ResourceLocation("blue_archivescraft:textures/entities/kotama.png");
    }

    @Override
    public void m_7392_(@NotNull KotamaEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        float scale = 0.85f;
        pPoseStack.m_85836_();
        pPoseStack.m_85841_(scale, scale, scale);
        // All arguments reach the superclass unchanged. m_85836_ before the scale and m_85849_
        // after this call must stay paired, so the 0.85f scale covers only this draw.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        pPoseStack.m_85849_();
    }
}

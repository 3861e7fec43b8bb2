/*
 * Draws the Hanako scene NPC as a humanoid model with an armor layer, at 0.86 of normal size. The
 * constructor creates the body model, the shadow and the armor layer once. The texture method
 * supplies the skin path. Render scales the pose, delegates the drawing to the humanoid renderer,
 * and then restores the pose.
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
import net.dalravan.bluearchivescraft.entity.npc.scene.HanakoEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class HanakoRenderer extends HumanoidMobRenderer<HanakoEntity, HumanoidModel<HanakoEntity>> {
    /**
     * The 0.1 argument is the shadow radius; the armor layer uses two more humanoid models from
     * separate baked layers along with the model manager from the context.
     */
    public HanakoRenderer(EntityRendererProvider.Context context) {
        super(context,
                new HumanoidModel<HanakoEntity>(context.m_174023_(ModelLayers.f_171166_)),
                0.1f);
        this.m_115326_(new HumanoidArmorLayer<>(
                this,
                new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()
        ));
    }

    @Override
    public ResourceLocation m_5478_(HanakoEntity entity) {
        return new ResourceLocation("blue_archivescraft:textures/entities/hanako.png");
    }

    @Override
    public void m_7392_(@NotNull HanakoEntity entity, float entityYaw, float partialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int packedLight) {
        // This is a little larger than the 0.85 NPCs: a part the parent would draw 1.0 block long
        // is drawn 0.86 long.
        float scale = 0.86F;
        // Wrapping the scale and the parent call in push/pop confines the shrink to this entity,
        // so the caller's stack returns as it was.
        pPoseStack.m_85836_();
        pPoseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTicks, pPoseStack, pBuffer, packedLight);
        pPoseStack.m_85849_();
    }
}

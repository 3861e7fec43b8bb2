/*
 * Draws KnifeMoonEntity on the client as a humanoid model with an armor layer and one fixed
 * texture. It has no m_7392_ override, so unlike its sibling renderers it draws at whatever size
 * the superclass gives, with no scale factor.
 */
package net.dalravan.bluearchivescraft.client.renderer.npc;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.KnifeMoonEntity;

@OnlyIn(Dist.CLIENT)
public class KnifeMoonRenderer extends HumanoidMobRenderer<KnifeMoonEntity, HumanoidModel<KnifeMoonEntity>> {
    public KnifeMoonRenderer(EntityRendererProvider.Context pContext) {
        // 0.1F is the shadow radius the HumanoidMobRenderer constructor takes; the body model
        // comes from the f_171166_ layer.
        super(pContext, new HumanoidModel<>(pContext.m_174023_(ModelLayers.f_171166_)), 0.1F);
        // The armor layer gets its own two models, built from f_171164_ and then f_171165_.
        this.m_115326_(new HumanoidArmorLayer(this,
                new HumanoidModel<>(pContext.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(pContext.m_174023_(ModelLayers.f_171165_)),
                pContext.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(KnifeMoonEntity pEntity) {
        // The path is textures/entities/knife.png under namespace blue_archivescraft; each call
        // builds a new ResourceLocation.
        return new ResourceLocation("blue_archivescraft:textures/entities/knife.png");
    }
}

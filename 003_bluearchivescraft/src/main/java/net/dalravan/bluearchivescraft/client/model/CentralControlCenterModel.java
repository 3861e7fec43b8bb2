/*
 * Tells GeckoLib where CentralControlCenter's animation, geometry and texture files are, all under
 * the blue_archivescraft namespace.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.CentralControlCenter;

import software.bernie.geckolib.model.GeoModel;

public class CentralControlCenterModel extends GeoModel<CentralControlCenter> {
    @Override
    public ResourceLocation getAnimationResource(CentralControlCenter entity) {
        return new ResourceLocation("blue_archivescraft", "animations/central_control_center.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(CentralControlCenter object) {
        return new ResourceLocation("blue_archivescraft", "geo/central_control_center.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CentralControlCenter object) {
        // The texture file is named by the entity's getTexture() at each call, so a value of "x"
        // resolves to textures/entities/x.png, while animation and geometry paths stay fixed.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

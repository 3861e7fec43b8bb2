/*
 * Supplies GeckoLib with the UAV animation, geometry and texture locations in the
 * blue_archivescraft namespace; the texture alone depends on the entity.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.UAV;

import software.bernie.geckolib.model.GeoModel;

public class UAVModel extends GeoModel<UAV> {
    @Override
    public ResourceLocation getAnimationResource(UAV entity) {
        return new ResourceLocation("blue_archivescraft", "animations/uav.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(UAV object) {
        return new ResourceLocation("blue_archivescraft", "geo/uav.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(UAV object) {
        // The entity's getTexture() result is used as the file name: a value x resolves to
        // textures/entities/x.png.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

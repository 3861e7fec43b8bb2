/*
 * Gives GeckoLib the geometry and texture paths for PlnptsConvertedEntity under
 * blue_archivescraft, and null for the animation.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity;

import software.bernie.geckolib.model.GeoModel;

public class PlnptsConvertedModel extends GeoModel<PlnptsConvertedEntity> {
    @Override
    public ResourceLocation getAnimationResource(PlnptsConvertedEntity entity) {
        // The entity registers no animation controllers, so there is no animation file.
        return null;
    }

    @Override
    public ResourceLocation getModelResource(PlnptsConvertedEntity object) {
        return new ResourceLocation("blue_archivescraft", "geo/plnpts_converted.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PlnptsConvertedEntity object) {
        // The texture file is named by the entity's getTexture() at each call, so a value of "x"
        // resolves to textures/entities/x.png, while the geometry path stays fixed.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

/*
 * Tells GeckoLib where PerorodEntity's animation, geometry and texture files are, all under the
 * blue_archivescraft namespace.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;

import software.bernie.geckolib.model.GeoModel;

public class PerorodModel extends GeoModel<PerorodEntity> {
    @Override
    public ResourceLocation getAnimationResource(PerorodEntity entity) {
        return new ResourceLocation("blue_archivescraft", "animations/perorod.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(PerorodEntity object) {
        return new ResourceLocation("blue_archivescraft", "geo/perorod.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PerorodEntity object) {
        // The texture file is named by the entity's getTexture() at each call, so a value of "x"
        // resolves to textures/entities/x.png.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

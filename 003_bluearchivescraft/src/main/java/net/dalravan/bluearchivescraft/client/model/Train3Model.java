/*
 * Points GeckoLib at the geometry and texture for a Train3 entity. The geometry file is fixed, and
 * the texture is chosen per entity.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.Train3;

import software.bernie.geckolib.model.GeoModel;

public class Train3Model extends GeoModel<Train3> {
    @Override
    public ResourceLocation getAnimationResource(Train3 entity) {
        return null;
    }

    @Override
    public ResourceLocation getModelResource(Train3 object) {
        return new ResourceLocation("blue_archivescraft", "geo/train3.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Train3 object) {
        // A getTexture value of "red" gives blue_archivescraft:textures/entities/red.png, so the
        // value must name a PNG in that folder, given without its extension.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }


}

/*
 * Points GeckoLib at the geometry and texture for a TrainDo entity, reusing the train3 geometry
 * file that Train3Model also loads.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.TrainDo;

import software.bernie.geckolib.model.GeoModel;

public class TrainDoModel extends GeoModel<TrainDo> {
    @Override
    public ResourceLocation getAnimationResource(TrainDo entity) {
        return null;
    }

    @Override
    public ResourceLocation getModelResource(TrainDo object) {
        // This file is shared with Train3Model, so editing train3.geo.json changes the shape of
        // both entity types.
        return new ResourceLocation("blue_archivescraft", "geo/train3.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TrainDo object) {
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }


}

/*
 * Points GeckoLib at the geometry and texture for a Train entity: its own train.geo.json, plus a
 * texture named by the entity.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.Train;

import software.bernie.geckolib.model.GeoModel;

public class TrainModel extends GeoModel<Train> {
    @Override
    public ResourceLocation getAnimationResource(Train entity) {
        return null;
    }

    @Override
    public ResourceLocation getModelResource(Train object) {
        return new ResourceLocation("blue_archivescraft", "geo/train.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Train object) {
        // The path is rebuilt from getTexture on each call rather than cached here.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }


}

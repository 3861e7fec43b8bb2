/*
 * Supplies GeckoLib with the Soph animation, geometry and texture locations in the
 * blue_archivescraft namespace; only the texture is chosen per entity.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.Soph;

import software.bernie.geckolib.model.GeoModel;

public class SophModel extends GeoModel<Soph> {
    @Override
    public ResourceLocation getAnimationResource(Soph entity) {
        return new ResourceLocation("blue_archivescraft", "animations/soph.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(Soph object) {
        return new ResourceLocation("blue_archivescraft", "geo/soph.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Soph object) {
        // The entity's getTexture() result becomes the file name, so a value x loads
        // textures/entities/x.png.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

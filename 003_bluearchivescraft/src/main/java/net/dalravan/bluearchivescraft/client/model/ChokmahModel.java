/*
 * Tells GeckoLib where Chokmah's animation, geometry and texture files are, all under the
 * blue_archivescraft namespace.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.Chokmah;

import software.bernie.geckolib.model.GeoModel;

public class ChokmahModel extends GeoModel<Chokmah> {
    @Override
    public ResourceLocation getAnimationResource(Chokmah entity) {
        return new ResourceLocation("blue_archivescraft", "animations/chokmah.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(Chokmah object) {
        return new ResourceLocation("blue_archivescraft", "geo/chokmah.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Chokmah object) {
        // The texture file is named by the entity's getTexture() at each call, so a value of "x"
        // resolves to textures/entities/x.png.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

/*
 * Tells GeckoLib where Aur's animation, geometry and texture files are, all under the
 * blue_archivescraft namespace.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.Aur;

import software.bernie.geckolib.model.GeoModel;

public class AurModel extends GeoModel<Aur> {
    @Override
    public ResourceLocation getAnimationResource(Aur entity) {
        return new ResourceLocation("blue_archivescraft", "animations/aur.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(Aur object) {
        return new ResourceLocation("blue_archivescraft", "geo/aur.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Aur object) {
        // The texture file is named by the entity's getTexture() at each call, so a value of "x"
        // resolves to textures/entities/x.png.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

/*
 * Tells GeckoLib where Ain's animation, geometry and texture files are, all under the
 * blue_archivescraft namespace.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.Ain;

import software.bernie.geckolib.model.GeoModel;

public class AinModel extends GeoModel<Ain> {
    @Override
    public ResourceLocation getAnimationResource(Ain entity) {
        return new ResourceLocation("blue_archivescraft", "animations/ain.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(Ain object) {
        return new ResourceLocation("blue_archivescraft", "geo/ain.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Ain object) {
        // The texture file is named by the entity's getTexture() at each call, so a value of "x"
        // resolves to textures/entities/x.png.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

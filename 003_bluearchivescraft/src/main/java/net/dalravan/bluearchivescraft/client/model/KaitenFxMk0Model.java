/*
 * Tells GeckoLib where KaitenFxMk0's animation, geometry and texture files are, all under the
 * blue_archivescraft namespace.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.KaitenFxMk0;

import software.bernie.geckolib.model.GeoModel;

public class KaitenFxMk0Model extends GeoModel<KaitenFxMk0> {
    @Override
    public ResourceLocation getAnimationResource(KaitenFxMk0 entity) {
        return new ResourceLocation("blue_archivescraft", "animations/kaiten_fx_mk0.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(KaitenFxMk0 object) {
        return new ResourceLocation("blue_archivescraft", "geo/kaiten_fx_mk0.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KaitenFxMk0 object) {
        // The texture file is named by the entity's getTexture() at each call, so a value of "x"
        // resolves to textures/entities/x.png.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

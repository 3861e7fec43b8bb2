/*
 * Supplies GeckoLib with the ShirokoEX animation, geometry and texture locations, all in the
 * blue_archivescraft namespace; only the texture changes from one entity to another.
 */
package net.dalravan.bluearchivescraft.client.model;

import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.entity.geo.ShirokoEX;

import software.bernie.geckolib.model.GeoModel;

public class ShirokoEXModel extends GeoModel<ShirokoEX> {
    @Override
    public ResourceLocation getAnimationResource(ShirokoEX entity) {
        return new ResourceLocation("blue_archivescraft", "animations/shiroko_ex.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(ShirokoEX object) {
        return new ResourceLocation("blue_archivescraft", "geo/shiroko_ex.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ShirokoEX object) {
        // Built from each entity's getTexture() result, so a value x loads
        // textures/entities/x.png, and every texture it names must sit in that folder.
        return new ResourceLocation("blue_archivescraft", "textures/entities/"+object.getTexture()+".png");
    }
}

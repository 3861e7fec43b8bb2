/*
 * Client-side GeckoLib renderer for PlnptsConvertedEntity; the base renderer does all of the
 * drawing.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.PlnptsConvertedModel;
import net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class PlnptsConvertedRenderer extends GeoEntityRenderer<PlnptsConvertedEntity> {
    public PlnptsConvertedRenderer(EntityRendererProvider.Context context) {
        // The model given here chooses the animation, geometry and texture files the base renderer
        // loads.
        super(context, new PlnptsConvertedModel());
    }
}

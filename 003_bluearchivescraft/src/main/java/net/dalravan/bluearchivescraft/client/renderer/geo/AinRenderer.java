/*
 * Client-side GeckoLib renderer for Ain; all drawing is left to the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.AinModel;
import net.dalravan.bluearchivescraft.entity.geo.Ain;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class AinRenderer extends GeoEntityRenderer<Ain> {
    public AinRenderer(EntityRendererProvider.Context context) {
        // The model given here decides which resource files the base renderer loads.
        super(context, new AinModel());
    }
}

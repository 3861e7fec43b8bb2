/*
 * Client-side GeckoLib renderer for Train3, drawn entirely by the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.Train3Model;
import net.dalravan.bluearchivescraft.entity.geo.Train3;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class Train3Renderer extends GeoEntityRenderer<Train3> {
    public Train3Renderer(EntityRendererProvider.Context context) {
        // The model passed in decides which animation, geometry and texture files the base
        // renderer loads.
        super(context, new Train3Model());
    }
}

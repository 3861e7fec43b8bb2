/*
 * Client-side GeckoLib renderer for KaitenFxMk0; the base renderer handles all drawing.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.KaitenFxMk0Model;
import net.dalravan.bluearchivescraft.entity.geo.KaitenFxMk0;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class KaitenFxMk0Renderer extends GeoEntityRenderer<KaitenFxMk0> {
    public KaitenFxMk0Renderer(EntityRendererProvider.Context context) {
        // The model given here supplies the animation, geometry and texture locations the base
        // renderer loads.
        super(context, new KaitenFxMk0Model());
    }
}

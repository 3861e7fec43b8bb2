/*
 * Client-side GeckoLib renderer for Soph; the base renderer does all drawing.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.SophModel;
import net.dalravan.bluearchivescraft.entity.geo.Soph;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class SophRenderer extends GeoEntityRenderer<Soph> {
    public SophRenderer(EntityRendererProvider.Context context) {
        // SophModel gives fixed animation and geometry files and a texture named by each entity's
        // getTexture().
        super(context, new SophModel());
    }
}

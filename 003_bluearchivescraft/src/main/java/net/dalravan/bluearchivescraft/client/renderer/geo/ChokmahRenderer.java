/*
 * Client-side GeckoLib renderer for Chokmah; drawing is left entirely to the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.ChokmahModel;
import net.dalravan.bluearchivescraft.entity.geo.Chokmah;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class ChokmahRenderer extends GeoEntityRenderer<Chokmah> {
    public ChokmahRenderer(EntityRendererProvider.Context context) {
        // The model passed in decides which resource files are loaded for each Chokmah.
        super(context, new ChokmahModel());
    }
}

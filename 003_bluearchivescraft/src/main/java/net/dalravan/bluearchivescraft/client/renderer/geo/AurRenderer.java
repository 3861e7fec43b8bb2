/*
 * Client-side GeckoLib renderer for Aur; the base renderer does all the drawing.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.AurModel;
import net.dalravan.bluearchivescraft.entity.geo.Aur;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class AurRenderer extends GeoEntityRenderer<Aur> {
    public AurRenderer(EntityRendererProvider.Context context) {
        // The model passed in chooses which resource files are loaded for each Aur.
        super(context, new AurModel());
    }
}

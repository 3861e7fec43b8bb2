/*
 * Client-side GeckoLib renderer for CentralControlCenter; it adds nothing to the base renderer's
 * drawing.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.CentralControlCenterModel;
import net.dalravan.bluearchivescraft.entity.geo.CentralControlCenter;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class CentralControlCenterRenderer extends GeoEntityRenderer<CentralControlCenter> {
    public CentralControlCenterRenderer(EntityRendererProvider.Context context) {
        // The model given here chooses the animation, geometry and texture the base renderer
        // loads.
        super(context, new CentralControlCenterModel());
    }
}

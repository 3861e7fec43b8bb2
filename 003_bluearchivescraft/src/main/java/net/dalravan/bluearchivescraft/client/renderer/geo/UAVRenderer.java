/*
 * Client-side GeckoLib renderer for UAV; drawing is left to the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.UAVModel;
import net.dalravan.bluearchivescraft.entity.geo.UAV;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class UAVRenderer extends GeoEntityRenderer<UAV> {
    public UAVRenderer(EntityRendererProvider.Context context) {
        // UAVModel gives fixed animation and geometry files and a texture named by each entity's
        // getTexture().
        super(context, new UAVModel());
    }
}

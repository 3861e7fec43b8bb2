/*
 * Client-side GeckoLib renderer for ShirokoEX; drawing is left to the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.ShirokoEXModel;
import net.dalravan.bluearchivescraft.entity.geo.ShirokoEX;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class ShirokoEXRenderer extends GeoEntityRenderer<ShirokoEX> {
    public ShirokoEXRenderer(EntityRendererProvider.Context context) {
        // ShirokoEXModel gives fixed animation and geometry files and a texture taken from each
        // entity's getTexture().
        super(context, new ShirokoEXModel());
    }
}

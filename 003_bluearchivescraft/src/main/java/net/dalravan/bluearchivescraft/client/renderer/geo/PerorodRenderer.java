/*
 * Client-side GeckoLib renderer for PerorodEntity, drawn wholly by the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.PerorodModel;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class PerorodRenderer extends GeoEntityRenderer<PerorodEntity> {
    public PerorodRenderer(EntityRendererProvider.Context context) {
        // The model passed in decides which animation, geometry and texture files are used.
        super(context, new PerorodModel());
    }
}

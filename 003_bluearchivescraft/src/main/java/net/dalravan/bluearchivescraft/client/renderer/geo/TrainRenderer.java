/*
 * Client-side GeckoLib renderer for Train; the base renderer does all drawing.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.TrainModel;
import net.dalravan.bluearchivescraft.entity.geo.Train;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class TrainRenderer extends GeoEntityRenderer<Train> {
    public TrainRenderer(EntityRendererProvider.Context context) {
        // The model passed in decides which animation, geometry and texture files are loaded.
        super(context, new TrainModel());
    }
}

/*
 * Client-side GeckoLib renderer for TrainDo; drawing is left to the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.model.TrainDoModel;
import net.dalravan.bluearchivescraft.entity.geo.TrainDo;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@OnlyIn(Dist.CLIENT)
public class TrainDoRenderer extends GeoEntityRenderer<TrainDo> {
    public TrainDoRenderer(EntityRendererProvider.Context context) {
        // The model given here picks the animation, geometry and texture files loaded for each
        // TrainDo.
        super(context, new TrainDoModel());
    }
}

package net.mcreator.binah.client.renderer;

import net.mcreator.binah.entity.BinahV2ColoredEntity;
import net.mcreator.binah.entity.layer.BinahV2BlackAreaStarryLayer;
import net.mcreator.binah.entity.layer.BinahV2StarryLayer;
import net.mcreator.binah.entity.model.BinahV2ColoredModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws BinahV2Colored with its coloured model, then the starry overlay and the starry black
 * areas on top.
 */
public class BinahV2ColoredRenderer extends GeoEntityRenderer<BinahV2ColoredEntity> {
	public BinahV2ColoredRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new BinahV2ColoredModel());
		this.addRenderLayer(new BinahV2StarryLayer(this));
		this.addRenderLayer(new BinahV2BlackAreaStarryLayer(this));
	}
}

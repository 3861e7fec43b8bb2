/*
 * Points GeckoLib at the shared binah_v2 geometry and animation files for every colored entity,
 * and picks each entity's texture from its getTexture() value.
 */
package net.mcreator.binah.entity.model;

import net.mcreator.binah.entity.BinahV2ColoredEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BinahV2ColoredModel extends GeoModel<BinahV2ColoredEntity> {

	@Override
	public ResourceLocation getAnimationResource(BinahV2ColoredEntity entity) {
		return new ResourceLocation("binah", "animations/binah_v2.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BinahV2ColoredEntity entity) {
		return new ResourceLocation("binah", "geo/binah_v2.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BinahV2ColoredEntity entity) {
		// A getTexture() of "bv2texture_colored" yields
		// binah:textures/entities/bv2texture_colored.png; a new ResourceLocation is built on every
		// call.
		return new ResourceLocation("binah", "textures/entities/" + entity.getTexture() + ".png");
	}

}

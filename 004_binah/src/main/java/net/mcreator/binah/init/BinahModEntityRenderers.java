/*
 * Tells the client how to draw each of the binah mod's 21 entity types. Forge calls
 * registerEntityRenderers with a RegisterRenderers event on the mod bus, and each call pairs one
 * registry entry with a renderer factory. Only BINAH_V_2_COLORED gets a real renderer. The other
 * twenty get NoopRenderer. Every .get() reads a registered entity type, so the handler needs the
 * types registered before the event fires.
 */
package net.mcreator.binah.init;

import net.mcreator.binah.client.renderer.BinahV2ColoredRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT subscribes the class only on the physical client, so a dedicated server never loads
 * the renderer classes it imports.
 */
@Mod.EventBusSubscriber(modid = "binah", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BinahModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The constructor reference is stored as a provider, not called here; a renderer is built
		// each time the providers are run with a context, as the test does.
		event.registerEntityRenderer(BinahModEntities.BINAH_V_2_COLORED.get(), BinahV2ColoredRenderer::new);
		// the other types have no art of their own here: a renderer that draws nothing
		event.registerEntityRenderer(BinahModEntities.BINAH_V_2.get(), NoopRenderer::new);
		// A type missing from this list has no renderer at all. The test's list of 21 registry
		// names matches these 21 entries.
		event.registerEntityRenderer(BinahModEntities.GIANTCANNON.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.RORORO.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.WHITE_CUBE.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.YALLOW_CUBE.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.BLACK_CUBE.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.DRONE_BULLET.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.DRONEVUL.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.DRONE_MISSILE_BULLET.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.DRONE_MISSILE.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.SANDSTORM.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.DROID.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.LASERBEAM.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.GOLIATH_AMMO.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.GOLIATH.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.GOLIATH_VEHICLE.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.PERORODZILLA.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.PEROROD.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.PERORODZILLA_AMMOS.get(), NoopRenderer::new);
		event.registerEntityRenderer(BinahModEntities.LASERBEAMPERORODZILLA.get(), NoopRenderer::new);
	}
}

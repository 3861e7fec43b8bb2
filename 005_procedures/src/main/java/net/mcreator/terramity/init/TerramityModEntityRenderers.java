package net.mcreator.terramity.init;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The models and textures of these mobs are not part of this program, so each type gets a renderer
 * that draws nothing.
 */
@Mod.EventBusSubscriber(modid = "terramity", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TerramityModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(TerramityModEntities.GUNDALF.get(), NoopRenderer::new);
		event.registerEntityRenderer(TerramityModEntities.ULTRA_SNIFFER.get(), NoopRenderer::new);
	}
}

package net.mcreator.binah.init;

import net.mcreator.binah.client.renderer.BinahV2ColoredRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "binah", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BinahModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(BinahModEntities.BINAH_V_2_COLORED.get(), BinahV2ColoredRenderer::new);
	}
}

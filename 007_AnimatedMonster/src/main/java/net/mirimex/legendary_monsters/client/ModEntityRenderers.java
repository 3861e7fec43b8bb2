package net.mirimex.legendary_monsters.client;

import net.mirimex.legendary_monsters.entity.ModEntities;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The boss's and the bombs' models are not part of this program, so each type gets a renderer that
 * draws nothing.
 */
@Mod.EventBusSubscriber(modid = "legendary_monsters", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEntityRenderers {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.THE_WARPED_ONE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.POWER_BALL_BOMB.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.SMALL_POWER_BALL_BOMB_ENTITY.get(), NoopRenderer::new);
    }
}

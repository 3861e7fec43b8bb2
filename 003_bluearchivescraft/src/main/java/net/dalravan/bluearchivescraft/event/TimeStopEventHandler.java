/*
 * Hands two client events to ZaWarudoEffect: once per frame, after translucent blocks are drawn,
 * it queues a call that passes that pass's pose stack, projection matrix, camera and partial tick
 * to ZaWarudoEffect.updateUniforms, and on client ticks it advances the effect through
 * ZaWarudoEffect.clientTick.
 */
package net.dalravan.bluearchivescraft.event;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.shader.ZaWarudoEffect;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class TimeStopEventHandler {

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        // Filtering on this one stage makes the uniform update run once per level render rather
        // than once for every stage event.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            // The call is deferred through RenderSystem.recordRenderCall, and the lambda reads the
            // event's getters when the queued call runs, not when it is queued.
            RenderSystem.recordRenderCall(() -> ZaWarudoEffect.updateUniforms(
                    event.getPoseStack(),
                    event.getProjectionMatrix(),
                    event.getCamera(),
                    event.getPartialTick()
            ));
        }
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // There is no phase check, so clientTick runs in both the START and END phases of each
        // client tick.
        ZaWarudoEffect.clientTick();
    }
}

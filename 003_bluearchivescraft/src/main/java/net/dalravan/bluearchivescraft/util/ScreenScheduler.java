/*
 * Defers opening screens to the client tick. scheduleScreen may be called from any thread because
 * the queue is concurrent. onClientTick is registered on the client event bus by the annotation
 * and takes at most one supplier per tick, in the END phase.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ScreenScheduler {
    private static final Queue<Supplier<Screen>> screenQueue = new ConcurrentLinkedQueue<>();
    public static void scheduleScreen(Supplier<Screen> screenSupplier) {
        screenQueue.add(screenSupplier);
    }
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only one entry is polled per tick, so three queued screens reach m_91152_ over three
        // ticks. Each supplier is invoked inside the execute task, not by the caller.
        if (event.phase == TickEvent.Phase.END && !screenQueue.isEmpty()) {
            Supplier<Screen> supplier = screenQueue.poll();
            // 在主线程安全地打开Screen
            Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().m_91152_(supplier.get()));
        }
    }
}

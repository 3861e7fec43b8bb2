/*
 * Switches a desaturating post-processing effect on the client on and off around a time stop.
 * start queues the shader load on the render thread and raises the flag there. tick, once the flag
 * is up, calls stop when TimeDataHandler reports time can no longer be stopped. stop lowers the
 * flag at once, plays the time_start sound for the local player, and queues removal of the post
 * effect.
 */
package net.dalravan.bluearchivescraft.shader;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class EntityGreyscaleEffect {
    private static boolean isActive = false;

    @OnlyIn(Dist.CLIENT)
    public static void start() {
        RenderSystem.recordRenderCall(() -> {
            // The flag is raised only when the queued call runs, so tick does nothing until the
            // shader has actually been requested.
            isActive = true;
            Minecraft.m_91087_().f_91063_.m_109128_(
                    new ResourceLocation("shaders/post/desaturate.json")
            );
        });
    }

    @OnlyIn(Dist.CLIENT)
    public static void tick() {
        if (!isActive) return;

        if (!TimeDataHandler.get().canTimeStopped()) {
            stop();
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void stop() {
        isActive = false;
        // The sound needs the local player and its level, so it is skipped when there is no
        // player.
        if (Minecraft.m_91087_().f_91074_ != null)
            BlueArchivesUtil.playBASound(
                    Minecraft.m_91087_().f_91074_.f_19853_,
                    "time_start",
                    Minecraft.m_91087_().f_91074_
            );

        RenderSystem.recordRenderCall(() -> {
            Minecraft.m_91087_().f_91063_.m_109086_();
        });
    }

    public static boolean isActive() {
        return isActive;
    }
}

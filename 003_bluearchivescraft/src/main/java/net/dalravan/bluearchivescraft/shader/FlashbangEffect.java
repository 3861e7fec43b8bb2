/*
 * Drives a client-side flashbang post effect whose strength falls with distance from an explosion
 * and then fades out over ticks. triggerFromServer turns a position into a starting intensity,
 * triggerClient moves the work onto the render thread, and actualTrigger stores the peak and loads
 * the flashbang shader chain. clientTick lowers the intensity each tick and shuts the post chain
 * down at the threshold; the shared values live in ClientData.
 */
package net.dalravan.bluearchivescraft.shader;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class FlashbangEffect {
    @OnlyIn(Dist.CLIENT)
    private static class ClientData {
        static float intensity = 0.0f;
        static float peak = 0.0f;
        static float duration = 0.0f;
        static final float MAX_INTENSITY = 2.0f;
        static final float FADE_DURATION = 4.0f;
        static final float STOP_THRESHOLD = 0.1f; // 停止阈值
    }

    public static void triggerFromServer(Vec3 explosionPos) {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            double distance = 0;
            if (Minecraft.m_91087_().f_91074_ != null) {
                 // m_20238_ gives the squared distance, hence the square root below.
                 distance = Minecraft.m_91087_().f_91074_.m_20238_(explosionPos);
            }

            // Intensity falls linearly from 2.0 at the blast to 0 at 16 blocks: at 8 blocks it is
            // 2.0 × (1 − 8/16) = 1.0, and at 16 blocks or more it is not positive, so nothing
            // triggers. With no player the distance stays 0 and the full 2.0 is used.
            float intensity = (float)(ClientData.MAX_INTENSITY * (1.0 - Math.sqrt(distance) / 16.0));
            if (intensity > 0) triggerClient(intensity);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void triggerClient(float intensity) {
        if (!RenderSystem.isOnRenderThread()) {
            RenderSystem.recordRenderCall(() -> {
                actualTrigger(intensity);
            });
        } else {
            actualTrigger(intensity);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void actualTrigger(float intensity) {
        // The triggered intensity is the peak that clientTick fades from. A re-trigger with 0
        // (another post chain replaced flashbang) keeps the peak, so the flash comes back.
        ClientData.intensity = intensity;
        if (intensity > 0) ClientData.peak = intensity;
        ClientData.duration = ClientData.FADE_DURATION;

        if (!RenderSystem.isOnRenderThread()) {
            RenderSystem.recordRenderCall(() -> {
                ShaderGetter.load(new ResourceLocation("blue_archivescraft:shaders/post/flashbang.json"));
            });
        } else {
            ShaderGetter.load(new ResourceLocation("blue_archivescraft:shaders/post/flashbang.json"));
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void clientTick() {
        if (ClientData.duration > 0) {
            ClientData.duration -= 0.05f;
            // Duration starts at 4.0 and loses 0.05 per tick, so intensity falls linearly from the
            // triggered peak. A peak of 1.0 reaches the 0.1 threshold after about 72 ticks (4 −
            // 0.05 × 72 = 0.4, and 0.4 / 4 = 0.1); a weaker flash fades out sooner.
            ClientData.intensity = Math.max(0, ClientData.peak * ClientData.duration / ClientData.FADE_DURATION);

            if (ClientData.intensity <= ClientData.STOP_THRESHOLD) {
                // At the threshold the active post chain is shut down and both values reset, so
                // isActive turns false and later ticks skip the fade. A peak of 2.0 gets there
                // after about 76 ticks.
                Minecraft.m_91087_().f_91063_.m_109086_();
                ClientData.intensity = 0;
                ClientData.duration = 0;
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static float getIntensity() {
        return ClientData.intensity;
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isActive() {
        return ClientData.intensity > 0;
    }
}

/*
 * Scales a flashbang's strength by the local player's distance from the blast and starts the
 * client flash effect, but only when a local player exists.
 */
package net.dalravan.bluearchivescraft.network.handle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.shader.FlashbangEffect;

@OnlyIn(Dist.CLIENT)
public class ClientFlashbangHandler {
    public static void handleEffect(Vec3 explosionPos, float originalIntensity) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            double distanceSqr = player.m_20238_(explosionPos);
            // The squared distance is tested before taking a root. Intensity falls off linearly,
            // so at distance 16 it is 1 - 16/64 = 0.75 of the original, and it reaches 0 at 64.
            if (distanceSqr < 64 * 64) {
                float intensity = (float) (originalIntensity * (1.0 - Math.sqrt(distanceSqr) / 64.0));
                FlashbangEffect.triggerClient(intensity);
            }
        }
    }
}

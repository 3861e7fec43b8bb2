package net.dalravan.bluearchivescraft.shader;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;

import org.joml.Matrix4f;

/**
 * The time-stop screen effect. AdultCardItem and GreyscaleEffect2ClientHandler load the
 * minecraft:shaders/post/the_world.json chain and reset LivingEventHandler.time_the_world to 0.
 * While that chain is the current one, clientTick runs the clock on and updateUniforms hands the
 * chain the clock, the camera position and the inverse matrices it needs to place the effect in
 * the world. When the stopped time resumes, the chain is shut down.
 */
@OnlyIn(Dist.CLIENT)
public class ZaWarudoEffect {
    /**
     * Set once time is seen stopped while the chain runs. The chain is loaded on the client before
     * the server's sync arrives, so only a stop followed by a resume ends it.
     */
    private static boolean sawTimeStopped = false;

    public static boolean isActive() {
        return ShaderGetter.nameEquals("the_world");
    }

    /**
     * TimeStopEventHandler calls this in both phases of every client tick, so each call adds half a
     * tick and time_the_world counts ticks since the chain was loaded.
     */
    public static void clientTick() {
        if (!isActive()) {
            sawTimeStopped = false;
            return;
        }
        LivingEventHandler.time_the_world += 0.5F;
        if (TimeDataHandler.get().canTimeStopped()) {
            sawTimeStopped = true;
        } else if (sawTimeStopped) {
            sawTimeStopped = false;
            Minecraft.m_91087_().f_91063_.m_109086_();
        }
    }

    /**
     * Runs on the render thread once per frame, after translucent blocks. Passes that lack one of
     * these uniforms are skipped by ShaderGetter.
     */
    public static void updateUniforms(PoseStack poseStack, Matrix4f projection, Camera camera, float partialTick) {
        if (!isActive()) return;
        ShaderGetter.updateUniform_post("WorldTime", new float[]{LivingEventHandler.time_the_world + partialTick});
        ShaderGetter.updateUniform_post("InverseProjectionMatrix", new Matrix4f(projection).invert());
        ShaderGetter.updateUniform_post("InverseViewMatrix", new Matrix4f(poseStack.m_85850_().m_252922_()).invert());
        Vec3 position = camera.m_90583_();
        ShaderGetter.updateUniform_post("CameraPosition", new float[]{(float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_});
    }
}

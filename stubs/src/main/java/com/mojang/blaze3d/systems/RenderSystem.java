// Stand-in for com.mojang.blaze3d.systems.RenderSystem, which can't be had here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Render state. GL calls do nothing; the shader set is kept for getShader. */
public class RenderSystem {
    private static ShaderInstance shader;

    public static boolean isOnRenderThread() {
        return true;
    }

    /** Runs the call at once: this stand-in has no separate render thread. */
    public static void recordRenderCall(RenderCall call) {
        call.execute();
    }

    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void depthMask(boolean flag) { }
    public static void enableCull() { }
    public static void disableCull() { }

    public static void lineWidth(float width) { }
    public static void setShaderColor(float red, float green, float blue, float alpha) { }
    public static void setShaderTexture(int slot, ResourceLocation texture) { }
    public static void setShaderTexture(int slot, int textureId) { }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public interface RenderCall {
        void execute();
    }
}

/*
 * Tints an item's rendering with a hue that changes over time. A colour is computed from the wall
 * clock and set as the global shader colour, the superclass draws the item, and the colour is then
 * set back to white.
 */
package net.dalravan.bluearchivescraft.client.renderer.item;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

//通过着色器颜色让物品在彩虹色之间循环，5 秒一轮
@OnlyIn(Dist.CLIENT)
public class RainbowItemRenderer extends BlockEntityWithoutLevelRenderer {
    public RainbowItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    @ParametersAreNonnullByDefault
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource source, int light, int overlay) {
        // The milliseconds into the current 5000 ms cycle are scaled to [0, 1), so 1250 ms into a
        // cycle gives h = 0.25.
        float h = (System.currentTimeMillis() % 5000) / 5000f;
        int rgbColor = Color.HSBtoRGB(h, 0.8f, 1.0f);
        // HSBtoRGB packs the colour as 0xAARRGGBB, and each byte is scaled to a 0–1 channel. h = 0
        // gives bytes 255, 51, 51, which become 1.0, 0.2, 0.2.
        float red = ((rgbColor >> 16) & 0xFF) / 255.0f;
        float green = ((rgbColor >> 8) & 0xFF) / 255.0f;
        float blue = (rgbColor & 0xFF) / 255.0f;
        RenderSystem.setShaderColor(red, green, blue, 1.0f);
        super.m_108829_(stack, displayContext, poseStack, source, light, overlay);
        // Shader colour is global state, so without this reset every later draw would keep the
        // tint.
        RenderSystem.setShaderColor(1, 1, 1, 1);
    }
}

// Stand-in for net.minecraft.client.gui.GuiGraphics, which can't be had here.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

// Draws nothing: it keeps the pose stack and returns the text widths the callers lay out with.
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int m_280182_() {
        return this.minecraft.m_91268_().m_85445_();
    }

    public int m_280206_() {
        return this.minecraft.m_91268_().m_85446_();
    }

    public PoseStack m_280168_() {
        return this.pose;
    }

    public PoseStack pose() {
        return this.pose;
    }

    /**
     * Ignores the color here, unlike Minecraft, which sets the shader color used by later draws.
     */
    public void m_280246_(float red, float green, float blue, float alpha) {
    }

    /**
     * Scissor enable and disable keep no clip stack here, unlike Minecraft, which pushes and pops
     * a clip region, so nothing is ever clipped.
     */
    public void m_280588_(int minX, int minY, int maxX, int maxY) {
    }

    public void m_280618_() {
    }

    public void m_280656_(int minX, int maxX, int y, int color) {
    }

    public void m_280315_(int x, int minY, int maxY, int color) {
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        this.m_280509_(minX, minY, maxX, maxY, color);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public void m_285978_(RenderType renderType, int x1, int y1, int x2, int y2, int colorFrom, int colorTo, int z) {
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return this.m_280056_(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return this.m_280488_(font, text, x, y, color);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return text == null ? 0 : x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return x + font.m_92724_(text) + 1;
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return this.m_280614_(font, text, x, y, color, true);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92852_(text) + (dropShadow ? 1 : 0);
    }

    public void m_280677_(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
    }

    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
    }

    public void m_280218_(ResourceLocation atlasLocation, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
    }

    public void m_280398_(ResourceLocation atlasLocation, int x, int y, int blitOffset, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void m_280163_(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        this.m_280163_(atlasLocation, x, y, uOffset, vOffset, width, height, textureWidth, textureHeight);
    }

    public void m_280411_(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }
}

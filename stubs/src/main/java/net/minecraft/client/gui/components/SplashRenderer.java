// Stand-in for net.minecraft.client.gui.components.SplashRenderer, which can't be had here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class SplashRenderer {
    private final String f_273859_;

    public SplashRenderer(String splash) {
        this.f_273859_ = splash;
    }

    /**
     * Draws no splash text, unlike Minecraft's renderer.
     */
    public void m_280672_(GuiGraphics guiGraphics, int screenWidth, Font font, int color) {
    }
}

// Stand-in for net.minecraft.client.gui.components.LogoRenderer, which can't be had here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Both render methods draw nothing, unlike Minecraft's logo renderer.
 */
public class LogoRenderer {
    private final boolean f_262762_;

    public LogoRenderer(boolean keepLogoThroughFade) {
        this.f_262762_ = keepLogoThroughFade;
    }

    public void m_280037_(GuiGraphics guiGraphics, int screenWidth, float transparency) {
    }

    public void m_280118_(GuiGraphics guiGraphics, int screenWidth, float transparency, int height) {
    }
}

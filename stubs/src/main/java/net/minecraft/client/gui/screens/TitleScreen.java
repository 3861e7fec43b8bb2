// Stand-in for net.minecraft.client.gui.screens.TitleScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import com.mojang.realmsclient.gui.screens.RealmsNotificationsScreen;

public class TitleScreen extends Screen {
    public static ResourceLocation f_96718_ = new ResourceLocation("textures/gui/title/background/panorama_overlay.png");
    public static Component f_169438_;
    private SplashRenderer f_96721_;
    private RealmsNotificationsScreen f_96726_;
    private TitleScreen.WarningLabel f_232768_;
    private final LogoRenderer f_263781_;
    private final boolean f_96714_;
    private long f_96715_;
    private final PanoramaRenderer f_96729_ = null;

    public TitleScreen() {
        this(false);
    }

    public TitleScreen(boolean fading) {
        this(fading, null);
    }

    public TitleScreen(boolean fading, LogoRenderer logoRenderer) {
        super(null);
        this.f_96714_ = fading;
        this.f_263781_ = logoRenderer != null ? logoRenderer : new LogoRenderer(false);
    }

    /**
     * Adds no widgets, unlike the game's title screen, which builds its menu buttons here.
     */
    @Override
    protected void init() {
    }

    @Override
    public void tick() {
    }

    private boolean m_96789_() {
        return this.f_96726_ != null;
    }


    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws only what Screen draws, without the game's panorama, logo and splash text.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    public static class WarningLabel {
        private final Font font;
        private final int x;
        private final int y;

        public WarningLabel(Font font, int x, int y) {
            this.font = font;
            this.x = x;
            this.y = y;
        }

        public void m_280409_(GuiGraphics guiGraphics, int color) {
        }
    }
}

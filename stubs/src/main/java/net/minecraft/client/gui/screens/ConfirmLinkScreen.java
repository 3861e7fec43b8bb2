// Stand-in for net.minecraft.client.gui.screens.ConfirmLinkScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;

public class ConfirmLinkScreen extends Screen {
    private final String f_95628_;
    private final Screen lastScreen;

    public ConfirmLinkScreen(String url, Screen lastScreen) {
        super(null);
        this.f_95628_ = url;
        this.lastScreen = lastScreen;
    }

    // The button opens a screen asking to open the link; choosing returns to lastScreen.
    public static Button.OnPress m_274609_(String url, Screen lastScreen, boolean trusted) {
        return button -> {
            if (lastScreen.f_96541_ != null) {
                lastScreen.f_96541_.m_91152_(new ConfirmLinkScreen(url, lastScreen));
            }
        };
    }

    public String getUrl() {
        return this.f_95628_;
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.lastScreen);
        }
    }
}

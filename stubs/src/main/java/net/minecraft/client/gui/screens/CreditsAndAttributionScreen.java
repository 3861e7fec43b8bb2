// Stand-in for net.minecraft.client.gui.screens.CreditsAndAttributionScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.network.chat.Component;

public class CreditsAndAttributionScreen extends Screen {
    private static Component f_276138_;
    private static Component f_276166_;
    private static Component f_276161_;
    private final HeaderAndFooterLayout f_276154_ = new HeaderAndFooterLayout(this);
    private final Screen f_276159_;

    public CreditsAndAttributionScreen(Screen lastScreen) {
        super(null);
        this.f_276159_ = lastScreen;
    }

    /**
     * Adds no widgets, unlike Minecraft's screen, which builds its title and link buttons here.
     */
    @Override
    protected void init() {
    }

    private void m_276184_() {
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.f_276159_);
        }
    }
}

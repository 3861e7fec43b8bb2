// Stand-in for net.minecraft.client.gui.screens.AlertScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/**
 * Shows no text or button, unlike Minecraft's alert screen.
 */
public class AlertScreen extends Screen {
    private final Runnable f_95512_;
    private final Component f_95513_;

    public AlertScreen(Runnable callback, Component title, Component text) {
        super(title);
        this.f_95512_ = callback;
        this.f_95513_ = text;
    }
}

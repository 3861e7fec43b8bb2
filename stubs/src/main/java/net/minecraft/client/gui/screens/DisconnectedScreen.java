// Stand-in for net.minecraft.client.gui.screens.DisconnectedScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/**
 * Shows no reason text or back button, unlike Minecraft's screen.
 */
public class DisconnectedScreen extends Screen {
    private final Screen f_95988_;
    private final Component f_95989_;

    public DisconnectedScreen(Screen parent, Component title, Component reason) {
        super(title);
        this.f_95988_ = parent;
        this.f_95989_ = reason;
    }
}

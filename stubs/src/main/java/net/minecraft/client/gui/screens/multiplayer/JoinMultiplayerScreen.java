// Stand-in for net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen, which can't be had here.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;

public class JoinMultiplayerScreen extends Screen {
    private final Screen f_99681_;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(null);
        this.f_99681_ = lastScreen;
    }
}

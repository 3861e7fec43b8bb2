// Stand-in for net.minecraft.client.gui.screens.DatapackLoadFailureScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DatapackLoadFailureScreen extends Screen {
    private final Runnable f_95897_;

    public DatapackLoadFailureScreen(Runnable callback) {
        super(null);
        this.f_95897_ = callback;
    }
}

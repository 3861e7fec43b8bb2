// Stand-in for net.minecraft.client.gui.screens.ProgressScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ProgressScreen extends Screen {
    private final boolean f_169362_;

    public ProgressScreen(boolean clearScreenAfterStop) {
        super(null);
        this.f_169362_ = clearScreenAfterStop;
    }
}

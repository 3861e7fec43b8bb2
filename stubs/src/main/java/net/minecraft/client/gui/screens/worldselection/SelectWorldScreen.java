// Stand-in for net.minecraft.client.gui.screens.worldselection.SelectWorldScreen, which can't be had here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;

public class SelectWorldScreen extends Screen {
    protected final Screen f_101333_;

    public SelectWorldScreen(Screen lastScreen) {
        super(null);
        this.f_101333_ = lastScreen;
    }
}

// Stand-in for net.minecraft.client.gui.screens.CreateFlatWorldScreen, which can't be had here.
package net.minecraft.client.gui.screens;

public class CreateFlatWorldScreen {
    public static class DetailsList {
    }
}

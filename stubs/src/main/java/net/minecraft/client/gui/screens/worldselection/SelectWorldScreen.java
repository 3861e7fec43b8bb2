// Stand-in for net.minecraft.client.gui.screens.worldselection.SelectWorldScreen, which can't be had here.
package net.minecraft.client.gui.screens.worldselection;

public class SelectWorldScreen {
}

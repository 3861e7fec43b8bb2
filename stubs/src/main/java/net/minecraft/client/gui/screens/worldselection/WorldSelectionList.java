// Stand-in for net.minecraft.client.gui.screens.worldselection.WorldSelectionList, which can't be had here.
package net.minecraft.client.gui.screens.worldselection;

public class WorldSelectionList {
    public static class WorldListEntry {
    }
}

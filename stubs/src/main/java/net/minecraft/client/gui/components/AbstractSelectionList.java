// Stand-in for net.minecraft.client.gui.components.AbstractSelectionList, which can't be had here.
package net.minecraft.client.gui.components;

public class AbstractSelectionList {
    public static class Entry {
    }
}

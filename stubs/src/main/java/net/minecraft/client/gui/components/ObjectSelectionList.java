// Stand-in for net.minecraft.client.gui.components.ObjectSelectionList, which can't be had here.
package net.minecraft.client.gui.components;

public class ObjectSelectionList<T> {
    public static class Entry {
    }
}

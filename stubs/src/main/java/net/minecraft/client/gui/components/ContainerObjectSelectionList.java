// Stand-in for net.minecraft.client.gui.components.ContainerObjectSelectionList, which can't be had here.
package net.minecraft.client.gui.components;

public class ContainerObjectSelectionList<T> {
    public static class Entry {
    }
}

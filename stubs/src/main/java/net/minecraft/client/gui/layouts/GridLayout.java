// Stand-in for net.minecraft.client.gui.layouts.GridLayout, which can't be had here.
package net.minecraft.client.gui.layouts;

public class GridLayout {
    public static class RowHelper {
    }
}

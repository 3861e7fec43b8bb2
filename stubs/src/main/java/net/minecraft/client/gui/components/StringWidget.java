// Stand-in for net.minecraft.client.gui.components.StringWidget, which can't be had here.
package net.minecraft.client.gui.components;

public class StringWidget {
}

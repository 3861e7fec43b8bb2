// Stand-in for net.minecraft.client.gui.Font, which can't be had here.
package net.minecraft.client.gui;

public class Font {
}

// Stand-in for net.minecraft.client.gui.screens.Screen, which can't be had here.
package net.minecraft.client.gui.screens;

public class Screen {
}

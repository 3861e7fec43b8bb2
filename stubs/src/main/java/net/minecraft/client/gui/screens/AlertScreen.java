// Stand-in for net.minecraft.client.gui.screens.AlertScreen, which can't be had here.
package net.minecraft.client.gui.screens;

public class AlertScreen {
}

// Stand-in for net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen, which can't be had here.
package net.minecraft.client.gui.screens.multiplayer;

public class JoinMultiplayerScreen {
}

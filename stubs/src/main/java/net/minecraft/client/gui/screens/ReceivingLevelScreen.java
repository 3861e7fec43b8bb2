// Stand-in for net.minecraft.client.gui.screens.ReceivingLevelScreen, which can't be had here.
package net.minecraft.client.gui.screens;

public class ReceivingLevelScreen extends Screen {
    public ReceivingLevelScreen() {
        super(null);
    }
}

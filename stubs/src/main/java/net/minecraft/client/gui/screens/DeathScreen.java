// Stand-in for net.minecraft.client.gui.screens.DeathScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final boolean f_95906_;

    public DeathScreen(Component causeOfDeath, boolean hardcore) {
        super(causeOfDeath);
        this.f_95906_ = hardcore;
    }
}

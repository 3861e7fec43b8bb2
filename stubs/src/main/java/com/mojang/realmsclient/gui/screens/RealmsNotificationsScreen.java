// Stand-in for com.mojang.realmsclient.gui.screens.RealmsNotificationsScreen, which can't be had here.
package com.mojang.realmsclient.gui.screens;

import net.minecraft.client.gui.screens.Screen;

public class RealmsNotificationsScreen extends Screen {
    public RealmsNotificationsScreen() {
        super(null);
    }
}

// Stand-in for com.mojang.realmsclient.gui.screens.RealmsNotificationsScreen, which can't be had here.
package com.mojang.realmsclient.gui.screens;

public class RealmsNotificationsScreen {
}

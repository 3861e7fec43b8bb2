// Stand-in for net.minecraft.client.gui.screens.GenericDirtMessageScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class GenericDirtMessageScreen extends Screen {
    public GenericDirtMessageScreen(Component message) {
        super(message);
    }
}

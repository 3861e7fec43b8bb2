// Stand-in for net.minecraft.client.gui.components.Button, which can't be had here.
package net.minecraft.client.gui.components;

public class Button {
    public static class OnPress {
    }
}

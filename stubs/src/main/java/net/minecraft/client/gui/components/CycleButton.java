// Stand-in for net.minecraft.client.gui.components.CycleButton, which can't be had here.
package net.minecraft.client.gui.components;

public class CycleButton<T> {
}

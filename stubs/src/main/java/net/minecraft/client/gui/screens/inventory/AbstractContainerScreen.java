// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, which can't be had here.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T> {
}

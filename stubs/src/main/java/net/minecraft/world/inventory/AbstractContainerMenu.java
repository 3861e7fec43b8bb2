// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu, which can't be had here.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}

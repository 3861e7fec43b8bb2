// Stand-in for net.minecraft.world.inventory.MenuType, which can't be had here.
package net.minecraft.world.inventory;

public class MenuType<T> {
}

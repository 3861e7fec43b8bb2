// Stand-in for net.minecraft.world.inventory.ClickType, which can't be had here.
package net.minecraft.world.inventory;

/** The kind of a click on a menu's slot. */
public enum ClickType {
    PICKUP
}

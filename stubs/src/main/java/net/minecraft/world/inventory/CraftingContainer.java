// Stand-in for net.minecraft.world.inventory.CraftingContainer, which can't be had here.
package net.minecraft.world.inventory;

public class CraftingContainer {
}

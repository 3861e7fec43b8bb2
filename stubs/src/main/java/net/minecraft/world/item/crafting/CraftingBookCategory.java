// Stand-in for net.minecraft.world.item.crafting.CraftingBookCategory, which can't be had here.
package net.minecraft.world.item.crafting;

public class CraftingBookCategory {
}

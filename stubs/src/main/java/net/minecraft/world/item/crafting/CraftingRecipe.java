// Stand-in for net.minecraft.world.item.crafting.CraftingRecipe, which can't be had here.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe {
}

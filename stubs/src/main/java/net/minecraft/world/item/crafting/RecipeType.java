// Stand-in for net.minecraft.world.item.crafting.RecipeType, which can't be had here.
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
}

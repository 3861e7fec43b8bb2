// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer, which can't be had here.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}

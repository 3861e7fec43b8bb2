// Stand-in for net.minecraft.data.recipes.RecipeProvider, which can't be had here.
package net.minecraft.data.recipes;

public class RecipeProvider {
}

// Stand-in for net.minecraft.data.recipes.FinishedRecipe, which can't be had here.
package net.minecraft.data.recipes;

public class FinishedRecipe {
}

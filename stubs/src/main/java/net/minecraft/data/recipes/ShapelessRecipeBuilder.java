// Stand-in for net.minecraft.data.recipes.ShapelessRecipeBuilder, which can't be had here.
package net.minecraft.data.recipes;

public class ShapelessRecipeBuilder {
}

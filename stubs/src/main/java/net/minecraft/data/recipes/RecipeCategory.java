// Stand-in for net.minecraft.data.recipes.RecipeCategory, which can't be had here.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    MISC;
}

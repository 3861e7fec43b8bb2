// Stand-in for net.minecraft.world.item.crafting.CustomRecipe, which can't be had here.
package net.minecraft.world.item.crafting;

public class CustomRecipe {
}

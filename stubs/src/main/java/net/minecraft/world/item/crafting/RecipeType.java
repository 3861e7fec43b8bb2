// Stand-in for net.minecraft.world.item.crafting.RecipeType, which can't be had here.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Unregistered here, unlike the game's RecipeType.register.
     */
    RecipeType<CraftingRecipe> f_44107_ = simple(new ResourceLocation("crafting"));

    static <T extends Recipe<?>> RecipeType<T> simple(final ResourceLocation name) {
        return new RecipeType<T>() {
            public String toString() {
                return String.valueOf(name);
            }
        };
    }
}

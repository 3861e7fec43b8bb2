// Stand-in for net.minecraft.world.item.crafting.CraftingRecipe, which can't be had here.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    CraftingBookCategory m_245232_();

    default RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }
}

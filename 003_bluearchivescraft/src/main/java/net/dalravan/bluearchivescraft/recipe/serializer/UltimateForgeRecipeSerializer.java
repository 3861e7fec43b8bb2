/*
 * Reads and writes UltimateForgeRecipe, whose only stored data besides its id is its crafting book
 * category. In JSON the category comes from an optional "category" name; over the network it
 * travels as a single enum value.
 */
package net.dalravan.bluearchivescraft.recipe.serializer;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.dalravan.bluearchivescraft.recipe.UltimateForgeRecipe;

public class UltimateForgeRecipeSerializer implements RecipeSerializer<UltimateForgeRecipe> {
    @Override
    public UltimateForgeRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
        // A missing "category" passes null to the name lookup, which then falls back to MISC, as
        // it does for a name it does not recognise.
        CraftingBookCategory category = CraftingBookCategory.f_244644_.m_262792_(
                GsonHelper.m_13851_(json, "category", null),
                CraftingBookCategory.MISC
        );
        return new UltimateForgeRecipe(recipeId, category);
    }

    @Override
    public UltimateForgeRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
        CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
        return new UltimateForgeRecipe(recipeId, category);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, UltimateForgeRecipe recipe) {
        // Writes the single value that m_8005_ reads back, so the two methods must stay in step.
        buffer.m_130068_(recipe.m_245232_());
    }
}

// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer, which can't be had here.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the shapeless serializer is declared here; the game's interface also declares shaped,
 * smelting and others.
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    /** SHAPELESS_RECIPE */
    RecipeSerializer<ShapelessRecipe> f_44077_ = register("crafting_shapeless", new ShapelessRecipe.Serializer());

    /** The game's serializers are registered under minecraft: names. */
    private static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String key, S serializer) {
        net.minecraftforge.registries.ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation(key), serializer);
        return serializer;
    }

    T m_6729_(ResourceLocation recipeId, JsonObject json);

    T m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer);

    void m_6178_(FriendlyByteBuf buffer, T recipe);
}

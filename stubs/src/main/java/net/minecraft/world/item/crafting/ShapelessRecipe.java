// Stand-in for net.minecraft.world.item.crafting.ShapelessRecipe, which can't be had here.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A crafting recipe whose ingredients may lie anywhere in the grid, one stack each; it makes a copy of its result. */
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation pId, CraftingBookCategory pCategory, ItemStack pResult, NonNullList<Ingredient> pIngredients) {
        this.id = pId;
        this.category = pCategory;
        this.result = pResult;
        this.ingredients = pIngredients;
    }

    /** getId */
    public ResourceLocation m_6423_() {
        return this.id;
    }

    /** getSerializer */
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.f_44077_;
    }

    /** category */
    public CraftingBookCategory m_245232_() {
        return this.category;
    }

    /** getResultItem */
    public ItemStack m_8043_(RegistryAccess access) {
        return this.result;
    }

    /** getIngredients */
    public NonNullList<Ingredient> m_7527_() {
        return this.ingredients;
    }

    /** matches: as many stacks in the grid as ingredients, each taken by an ingredient of its own */
    public boolean m_5818_(CraftingContainer container, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); ++i) {
            if (!container.m_8020_(i).m_41619_()) {
                stacks.add(container.m_8020_(i));
            }
        }
        return stacks.size() == this.ingredients.size() && match(stacks, this.ingredients);
    }

    private static boolean match(List<ItemStack> stacks, List<Ingredient> left) {
        if (stacks.isEmpty()) {
            return true;
        }
        for (Ingredient ingredient : left) {
            if (ingredient.test(stacks.get(0))) {
                List<Ingredient> rest = new ArrayList<>(left);
                rest.remove(ingredient);
                if (match(stacks.subList(1, stacks.size()), rest)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** assemble */
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return this.result.m_41777_();
    }

    /** canCraftInDimensions */
    public boolean m_8004_(int width, int height) {
        return width * height >= this.ingredients.size();
    }

    /** "category", "ingredients" (a list of ingredients) and "result"; over the network the same in that order. */
    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        /** fromJson */
        public ShapelessRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            // Unlike the game, which throws when the ingredient list is empty or longer than the
            // grid allows and drops empty ingredients, this stub keeps whatever the array holds,
            // and it reads no "group".
            for (JsonElement element : json.getAsJsonArray("ingredients")) {
                ingredients.add(Ingredient.m_43917_(element));
            }
            CraftingBookCategory category = CraftingBookCategory.f_244644_.m_262792_(GsonHelper.m_13851_(json, "category", null), CraftingBookCategory.MISC);
            return new ShapelessRecipe(recipeId, category, ShapedRecipe.m_151274_(json.getAsJsonObject("result")), ingredients);
        }

        /** fromNetwork */
        public ShapelessRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(buffer.m_130242_(), Ingredient.f_43901_);
            ingredients.replaceAll(ingredient -> Ingredient.m_43940_(buffer));
            return new ShapelessRecipe(recipeId, category, buffer.m_130267_(), ingredients);
        }

        /** toNetwork */
        public void m_6178_(FriendlyByteBuf buffer, ShapelessRecipe recipe) {
            // The game writes a group string before the category and reads it back the same way;
            // this stub has none, so its bytes do not match the game's.
            buffer.m_130068_(recipe.category);
            buffer.m_130130_(recipe.ingredients.size());
            recipe.ingredients.forEach(ingredient -> ingredient.m_43923_(buffer));
            buffer.m_130055_(recipe.result);
        }
    }
}

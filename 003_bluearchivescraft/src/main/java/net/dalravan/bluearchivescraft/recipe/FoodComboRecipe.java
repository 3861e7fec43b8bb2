/*
 * Defines a crafting recipe that takes exactly two filled slots, the shoes item and any item with
 * food properties, and outputs a lunch box that carries the shoes' tag data. matches walks the
 * grid once, counting non-empty stacks and failing at the first stack that is neither kind.
 * assemble walks the grid again to pick out the two stacks and builds the output from them. The
 * nested Serializer reads the shown result and the special-item ingredient from JSON, and writes
 * and reads those same two values over the network in the same order.
 */
package net.dalravan.bluearchivescraft.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModRecipeSerializers;
import net.dalravan.bluearchivescraft.init.ModRecipeTypes;

public class FoodComboRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    /**
     * Stack shown as the recipe's output by m_8043_ and sent over the network; assemble does not
     * read it and always builds a lunch box.
     */
    private final ItemStack result;
    /**
     * Ingredient read from JSON; matches also requires the stack to be the shoes item, so this
     * ingredient can only narrow which shoes stacks count.
     */
    private final Ingredient specialItem;

    public FoodComboRecipe(ResourceLocation id, ItemStack result, Ingredient specialItem) {
        this.id = id;
        this.result = result;
        this.specialItem = specialItem;
    }

    public boolean matches(CraftingContainer container, Level level) {
        boolean hasSpecialItem = false;
        boolean hasFood = false;
        int itemCount = 0;

        // Any stack that is neither accepted shoes nor food ends the check at once. Duplicates are
        // rejected by the count: two shoes give itemCount 2 but hasFood false, and shoes plus two
        // foods give itemCount 3.
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                itemCount++;

                // 检查特殊物品
                if (specialItem.test(stack) && stack.m_41720_() == ModItems.shoes.get()) {
                    hasSpecialItem = true;
                }
                // 检查食物（有获取饱食度值的物品）
                else if (stack.m_41720_().m_41473_() != null) {
                    hasFood = true;
                } else {
                    return false;
                }
            }
        }

        return itemCount == 2 && hasSpecialItem && hasFood;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Starting from the empty stack lets the check after the loop tell whether a part was
        // found.
        ItemStack shoesStack = ItemStack.f_41583_;
        ItemStack foodStack = ItemStack.f_41583_;

        // Unlike matches, this loop does not consult specialItem; if a kind appears more than
        // once, the last one in slot order wins.
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                if (stack.m_41720_() == ModItems.shoes.get()) {
                    shoesStack = stack;
                } else if (stack.m_41720_().m_41473_() != null) {
                    foodStack = stack;
                }
            }
        }

        // Either part missing gives an empty output, which happens only if assemble runs on a grid
        // that matches did not accept.
        if (shoesStack.m_41619_() || foodStack.m_41619_()) {
            return ItemStack.f_41583_;
        }

        ItemStack result = new ItemStack(ModItems.lunch_box.get());
        // Only a copy of the shoes' tag moves to the lunch box; any tag on the food is dropped.
        if (shoesStack.m_41782_() && shoesStack.m_41783_() != null) {
            result.m_41751_(shoesStack.m_41783_().m_6426_());
        }
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // A 2x2 grid is the smallest accepted, so the recipe fits both the inventory grid and a
        // crafting table.
        return width >= 2 && height >= 2;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.result.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.FOOD_COMBO_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipeTypes.FOOD_COMBO_TYPE.get();
    }

    @Override
    public CraftingBookCategory m_245232_() {
        return CraftingBookCategory.MISC;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Built for display: the first entry is the special item, the second lists every
        // registered item with food properties, gathered from the registry again on each call.
        NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
        ingredients.add(specialItem);
        ingredients.add(
                Ingredient.m_43927_(ForgeRegistries.ITEMS.getValues().stream()
                        .filter(item -> item.m_41473_() != null)
                        .map(ItemStack::new)
                        .toArray(ItemStack[]::new))
        );
        return ingredients;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }

    public static class Serializer implements RecipeSerializer<FoodComboRecipe> {

        @Override
        public FoodComboRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            ItemStack result = ShapedRecipe.m_151274_(json.getAsJsonObject("result"));

            // 兼容 "special_item" 和 "ingredients" 两种格式
            JsonElement specialItemElement = json.get("special_item");
            // special_item wins when present; otherwise only the first element of ingredients is
            // used and any others are ignored. With neither key, or with an empty array, the
            // ingredient defaults to the shoes item.
            if (specialItemElement == null && json.has("ingredients")) {
                // 如果有ingredients数组，取第一个作为特殊物品
                JsonArray ingredients = json.getAsJsonArray("ingredients");
                if (!ingredients.isEmpty()) {
                    specialItemElement = ingredients.get(0);
                }
            }

            Ingredient specialItem = specialItemElement != null
                    ? Ingredient.m_43917_(specialItemElement)
                    : Ingredient.m_43929_(ModItems.shoes.get());

            return new FoodComboRecipe(recipeId, result, specialItem);
        }

        @Override
        public FoodComboRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // Reads in the same order m_6178_ writes, result stack first and then the ingredient,
            // so the two methods must change together.
            ItemStack result = buffer.m_130267_();
            Ingredient specialItem = Ingredient.m_43940_(buffer);
            return new FoodComboRecipe(recipeId, result, specialItem);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, FoodComboRecipe recipe) {
            buffer.m_130055_(recipe.result);
            recipe.specialItem.m_43923_(buffer);
        }
    }
}

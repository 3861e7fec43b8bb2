/*
 * Registers the recipe types for the same two recipe kinds. Each supplier runs once, so each type
 * is a single object, and recipe lookups match it by identity.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.recipe.FoodComboRecipe;
import net.dalravan.bluearchivescraft.recipe.UltimateForgeRecipe;

public class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(
            ForgeRegistries.RECIPE_TYPES, "blue_archivescraft");
    /**
     * RecipeType.simple yields a type whose toString is the full id, here
     * blue_archivescraft:ultimate_forge.
     */
    public static final RegistryObject<RecipeType<UltimateForgeRecipe>> ULTIMATE_FORGE =
            RECIPE_TYPES.register("ultimate_forge", () -> RecipeType.simple(new ResourceLocation("blue_archivescraft", "ultimate_forge")));
    public static final RegistryObject<RecipeType<FoodComboRecipe>> FOOD_COMBO_TYPE =
            RECIPE_TYPES.register("food_combo", () -> new RecipeType<>() {
                @Override
                public String toString() {
                    return "food_combo";
                }
            });
}

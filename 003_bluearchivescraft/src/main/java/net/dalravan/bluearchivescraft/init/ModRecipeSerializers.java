/*
 * Registers the serializers for the mod's two custom recipe kinds, giving them the ids
 * blue_archivescraft:ultimate_forge and blue_archivescraft:food_combo. A recipe JSON names its
 * serializer by that id in its type field.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.recipe.FoodComboRecipe;
import net.dalravan.bluearchivescraft.recipe.UltimateForgeRecipe;
import net.dalravan.bluearchivescraft.recipe.serializer.UltimateForgeRecipeSerializer;

public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(
            ForgeRegistries.RECIPE_SERIALIZERS, "blue_archivescraft");
    /**
     * The path ultimate_forge is also used in ModRecipeTypes. The two do not clash because
     * serializers and recipe types live in separate registries.
     */
    public static final RegistryObject<RecipeSerializer<UltimateForgeRecipe>> ULTIMATE_FORGE = RECIPE_SERIALIZERS.register("ultimate_forge",
            UltimateForgeRecipeSerializer::new);
    public static final RegistryObject<RecipeSerializer<FoodComboRecipe>> FOOD_COMBO_SERIALIZER = RECIPE_SERIALIZERS.register("food_combo", FoodComboRecipe.Serializer::new);
}

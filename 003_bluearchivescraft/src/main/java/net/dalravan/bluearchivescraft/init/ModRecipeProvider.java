/*
 * Data-generation provider that writes one shapeless recipe, which produces the lunch box, to the
 * consumer handed in by the generator.
 */
package net.dalravan.bluearchivescraft.init;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

public class ModRecipeProvider extends RecipeProvider {
    public ModRecipeProvider(PackOutput output) {
        super(output);
    }
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {
        BlueArchivesLogger.println("zzzzzzzzzzzzzzzzzzzz ");
        // Both items are resolved through their RegistryObjects, so item registration must have
        // run before the generator calls this method.
        Item shoes = ModItems.shoes.get();
        Item lunchBox = ModItems.lunch_box.get();
        // The chain passes, in order, the shoes item, an item-registry tag key for minecraft:food,
        // and a criterion named has_shoes built from the shoes item, then hands the result to
        // pWriter. ResourceLocation("minecraft:food") splits at the colon into the namespace
        // minecraft and the path food.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, lunchBox)
                .m_126209_(shoes)
                .m_206419_(TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation("minecraft:food")))
                .m_126132_("has_shoes", m_125977_(shoes))
                .m_176498_(pWriter);
    }
}

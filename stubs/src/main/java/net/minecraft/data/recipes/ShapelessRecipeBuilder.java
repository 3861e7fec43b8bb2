// Stand-in for net.minecraft.data.recipes.ShapelessRecipeBuilder, which can't be had here.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapelessRecipeBuilder {
    private final RecipeCategory category;
    private final ItemLike result;
    private final List<Object> ingredients = new ArrayList<>();
    private final Map<String, InventoryChangeTrigger.TriggerInstance> criteria = new LinkedHashMap<>();

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result;
    }

    public static ShapelessRecipeBuilder m_245498_(RecipeCategory category, ItemLike result) {
        return new ShapelessRecipeBuilder(category, result);
    }

    public ShapelessRecipeBuilder m_126209_(ItemLike item) {
        this.ingredients.add(item);
        return this;
    }

    public ShapelessRecipeBuilder m_206419_(TagKey<Item> tag) {
        this.ingredients.add(tag);
        return this;
    }

    public ShapelessRecipeBuilder m_126132_(String name, InventoryChangeTrigger.TriggerInstance criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    /** save: hands the writer a recipe that serializes the category, ingredients and result. */
    public void m_176498_(Consumer<FinishedRecipe> writer) {
        // Unlike the game's builder, saving never checks that a criterion was added (the game
        // throws when none was), and the criteria never reach the output: no advancement is built
        // from them.
        writer.accept(json -> {
            json.addProperty("category", this.category.name().toLowerCase(Locale.ROOT));
            JsonArray array = new JsonArray();
            for (Object ingredient : this.ingredients) {
                JsonObject entry = new JsonObject();
                if (ingredient instanceof ItemLike item) {
                    entry.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_5456_())));
                } else {
                    entry.addProperty("tag", String.valueOf(((TagKey<?>) ingredient).f_203868_()));
                }
                array.add(entry);
            }
            json.add("ingredients", array);
            JsonObject result = new JsonObject();
            result.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(this.result.m_5456_())));
            json.add("result", result);
        });
    }
}

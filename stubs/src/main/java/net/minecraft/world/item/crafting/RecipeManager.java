// Stand-in for net.minecraft.world.item.crafting.RecipeManager, which can't be had here.
package net.minecraft.world.item.crafting;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** The recipes of the loaded data: data/<namespace>/recipes/<path>.json, each read through the serializer its "type" names. */
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    /** apply: a file that doesn't parse is logged and left out. */
    public void load(List<ResourceLocation> ids) {
        recipes.clear();
        for (ResourceLocation id : ids) {
            String path = "/data/" + id.m_135827_() + "/recipes/" + id.m_135815_() + ".json";
            try (InputStream in = RecipeManager.class.getResourceAsStream(path)) {
                recipes.put(id, m_44045_(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()));
            } catch (Exception e) {
                System.out.println("Parsing error loading recipe " + id + ": " + e);
            }
        }
    }

    /** fromJson */
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        String type = json.get("type").getAsString();
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null) {
            throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
        }
        return serializer.m_6729_(id, json);
    }

    /** getRecipeFor: the first recipe of the type that matches the container */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes.values()) {
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }
}

// Stand-in for net.minecraft.data.recipes.RecipeProvider, which can't be had here.
package net.minecraft.data.recipes;

import java.util.function.Consumer;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

/**
 * Implements no DataProvider here, unlike the game's class, so nothing writes the recipes out.
 */
public abstract class RecipeProvider {
    protected final PackOutput output;

    public RecipeProvider(PackOutput output) {
        this.output = output;
    }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer);

    protected static InventoryChangeTrigger.TriggerInstance m_125977_(ItemLike item) {
        return new InventoryChangeTrigger.TriggerInstance(item);
    }
}

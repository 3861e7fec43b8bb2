// Stand-in for net.minecraft.data.recipes.FinishedRecipe, which can't be had here.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

public interface FinishedRecipe {
    void m_7917_(JsonObject json);
}

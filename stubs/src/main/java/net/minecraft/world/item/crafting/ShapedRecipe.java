// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe, which can't be had here.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe {
    public static ItemStack m_151274_(JsonObject json) {
        return null; // TODO(item)
    }
}

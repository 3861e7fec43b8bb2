/*
 * Defines a special crafting recipe whose grid check is handed to CuriosUtil and whose output is
 * an upgraded copy of the item in the centre slot. assemble accepts the centre stack only when its
 * item is a CuriosItem with a forge level of at least 10 that also allows the ultimate forge, and
 * returns the empty stack otherwise.
 */
package net.dalravan.bluearchivescraft.recipe;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.init.ModRecipeSerializers;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class UltimateForgeRecipe extends CustomRecipe {
    public UltimateForgeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        return CuriosUtil.isUltimateForgeRecipe(container);
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess access) {
        // Slot 4 is the centre of a 3x3 grid in row order; m_8004_ admits only grids of at least
        // 3x3, so this index lies inside the grid.
        ItemStack center = container.m_8020_(4);
        if (center.m_41720_() instanceof CuriosItem curiosItem) {
            if (curiosItem.getForge(center) >= 10 && curiosItem.canUltimateForge(center))
            {
                // The upgrade is applied to a copy, so the stack still in the grid is left
                // unchanged.
                var result = center.m_41777_();
                curiosItem.onUltimateForge(result);
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return width >= 3 && height >= 3;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.ULTIMATE_FORGE.get();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}

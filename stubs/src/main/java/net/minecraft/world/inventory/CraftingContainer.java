// Stand-in for net.minecraft.world.inventory.CraftingContainer, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}

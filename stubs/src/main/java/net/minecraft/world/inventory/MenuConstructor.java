// Stand-in for net.minecraft.world.inventory.MenuConstructor, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface MenuConstructor {
    /** createMenu */
    AbstractContainerMenu m_39954_(int pContainerId, Inventory pPlayerInventory, Player pPlayer);
}

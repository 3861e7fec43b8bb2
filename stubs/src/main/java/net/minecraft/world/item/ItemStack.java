// Stand-in for net.minecraft.world.item.ItemStack, which can't be had here.
package net.minecraft.world.item;

public class ItemStack {
}

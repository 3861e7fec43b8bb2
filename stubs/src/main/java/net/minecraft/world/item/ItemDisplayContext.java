// Stand-in for net.minecraft.world.item.ItemDisplayContext, which can't be had here.
package net.minecraft.world.item;

public class ItemDisplayContext {
}

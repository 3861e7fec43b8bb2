// Stand-in for net.minecraft.client.color.item.ItemColors, which can't be had here.
package net.minecraft.client.color.item;

public class ItemColors {
}

// Stand-in for net.minecraft.world.item.Items, which can't be had here.
package net.minecraft.world.item;

public class Items {
}

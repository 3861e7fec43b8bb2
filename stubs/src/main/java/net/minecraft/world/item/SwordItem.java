// Stand-in for net.minecraft.world.item.SwordItem, which can't be had here.
package net.minecraft.world.item;

public class SwordItem {
}

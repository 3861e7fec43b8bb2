// Stand-in for net.minecraft.world.item.PickaxeItem, which can't be had here.
package net.minecraft.world.item;

public class PickaxeItem {
}

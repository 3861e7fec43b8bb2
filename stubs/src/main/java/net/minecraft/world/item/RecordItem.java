// Stand-in for net.minecraft.world.item.RecordItem, which can't be had here.
package net.minecraft.world.item;

public class RecordItem {
}

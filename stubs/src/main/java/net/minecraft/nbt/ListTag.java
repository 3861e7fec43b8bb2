// Stand-in for net.minecraft.nbt.ListTag, which can't be had here.
package net.minecraft.nbt;

public class ListTag {
}

// Stand-in for net.minecraft.nbt.StringTag, which can't be had here.
package net.minecraft.nbt;

public class StringTag {
}

// Stand-in for net.minecraft.nbt.IntTag, which can't be had here.
package net.minecraft.nbt;

public class IntTag {
}

// Stand-in for net.minecraft.nbt.DoubleTag, which can't be had here.
package net.minecraft.nbt;

public class DoubleTag {
}

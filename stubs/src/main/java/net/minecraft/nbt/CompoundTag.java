// Stand-in for net.minecraft.nbt.CompoundTag, which can't be had here.
package net.minecraft.nbt;

public class CompoundTag {
}

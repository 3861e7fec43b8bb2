// Stand-in for net.minecraft.core.HolderGetter, which can't be had here.
package net.minecraft.core;

public class HolderGetter<T> {
}

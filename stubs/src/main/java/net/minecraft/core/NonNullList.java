// Stand-in for net.minecraft.core.NonNullList, which can't be had here.
package net.minecraft.core;

public class NonNullList<T> {
}

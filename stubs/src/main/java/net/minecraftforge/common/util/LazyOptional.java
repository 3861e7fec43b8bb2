// Stand-in for net.minecraftforge.common.util.LazyOptional, which can't be had here.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
}

// Stand-in for net.minecraftforge.common.util.NonNullSupplier, which can't be had here.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}

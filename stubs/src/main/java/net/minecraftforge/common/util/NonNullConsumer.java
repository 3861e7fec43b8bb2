// Stand-in for net.minecraftforge.common.util.NonNullConsumer, which can't be had here.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}

// Stand-in for net.minecraftforge.common.util.INBTSerializable, which can't be had here.
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
}

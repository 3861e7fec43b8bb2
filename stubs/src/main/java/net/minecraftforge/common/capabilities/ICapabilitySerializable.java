// Stand-in for net.minecraftforge.common.capabilities.ICapabilitySerializable, which can't be had here.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T> {
}

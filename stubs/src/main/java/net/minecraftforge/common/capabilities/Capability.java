// Stand-in for net.minecraftforge.common.capabilities.Capability, which can't be had here.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}

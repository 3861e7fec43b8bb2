// Stand-in for net.minecraftforge.common.capabilities.CapabilityToken, which can't be had here.
package net.minecraftforge.common.capabilities;

public class CapabilityToken<T> {
}

// Stand-in for net.minecraftforge.common.capabilities.ICapabilityProvider, which can't be had here.
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}

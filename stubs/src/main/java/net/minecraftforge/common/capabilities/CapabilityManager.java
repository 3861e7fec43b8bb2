// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager, which can't be had here.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}

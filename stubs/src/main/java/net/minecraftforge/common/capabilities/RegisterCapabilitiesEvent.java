// Stand-in for net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent, which can't be had here.
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent {
}

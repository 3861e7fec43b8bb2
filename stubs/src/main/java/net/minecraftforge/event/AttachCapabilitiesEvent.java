// Stand-in for net.minecraftforge.event.AttachCapabilitiesEvent, which can't be had here.
package net.minecraftforge.event;

public class AttachCapabilitiesEvent<T> {
}

// Stand-in for net.minecraftforge.fml.event.IModBusEvent, which can't be had here.
package net.minecraftforge.fml.event;

/** Marks events fired on each mod's own bus. */
public interface IModBusEvent {
}

// Stand-in for net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent, which can't be had here.
package net.minecraftforge.event.furnace;

public class FurnaceFuelBurnTimeEvent {
}

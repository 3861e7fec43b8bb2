// Stand-in for net.minecraftforge.event.CommandEvent, which can't be had here.
package net.minecraftforge.event;

public class CommandEvent {
}

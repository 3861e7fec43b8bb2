// Stand-in for net.minecraftforge.eventbus.api.Event, which can't be had here.
package net.minecraftforge.eventbus.api;

public class Event {
}

// Stand-in for net.minecraftforge.eventbus.api.IEventBus, which can't be had here.
package net.minecraftforge.eventbus.api;

public class IEventBus {
}

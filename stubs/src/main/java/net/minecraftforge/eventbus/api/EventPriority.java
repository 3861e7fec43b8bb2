// Stand-in for net.minecraftforge.eventbus.api.EventPriority, which can't be had here.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}

// Stand-in for net.minecraftforge.event.AnvilUpdateEvent, which can't be had here.
package net.minecraftforge.event;

public class AnvilUpdateEvent {
}

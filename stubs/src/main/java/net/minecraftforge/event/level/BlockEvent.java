// Stand-in for net.minecraftforge.event.level.BlockEvent, which can't be had here.
package net.minecraftforge.event.level;

public class BlockEvent {
    public static class BreakEvent {
    }
    public static class EntityMultiPlaceEvent {
    }
    public static class EntityPlaceEvent {
    }
    public static class NeighborNotifyEvent {
    }
}

// Stand-in for net.minecraftforge.event.level.ChunkEvent, which can't be had here.
package net.minecraftforge.event.level;

public class ChunkEvent {
    public static class Load {
    }
}

// Stand-in for net.minecraftforge.event.level.LevelEvent, which can't be had here.
package net.minecraftforge.event.level;

public class LevelEvent {
    public static class Unload {
    }
}

// Stand-in for net.minecraftforge.event.level.ExplosionEvent, which can't be had here.
package net.minecraftforge.event.level;

public class ExplosionEvent {
    public static class Start {
    }
}

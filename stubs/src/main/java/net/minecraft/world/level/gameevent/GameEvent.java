// Stand-in for net.minecraft.world.level.gameevent.GameEvent, which can't be had here.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent();

    public static final class Context {
    }
}

// Stand-in for net.minecraft.world.level.gameevent.GameEvent, which can't be had here.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent();

    /** What caused a game event: the entity (f_223711_) and the block state affected (f_223712_). */
    public record Context(Entity f_223711_, BlockState f_223712_) {
    }
}

// Stand-in for net.minecraft.world.entity.ai.control.FlyingMoveControl, which can't be had here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/**
 * maxTurn and hoversInPlace are never read, and ticking is MoveControl's straight move, unlike the
 * game's flight control.
 */
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }
}

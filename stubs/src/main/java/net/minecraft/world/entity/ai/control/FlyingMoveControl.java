// Stand-in for net.minecraft.world.entity.ai.control.FlyingMoveControl, which can't be had here.
package net.minecraft.world.entity.ai.control;

public class FlyingMoveControl {
}

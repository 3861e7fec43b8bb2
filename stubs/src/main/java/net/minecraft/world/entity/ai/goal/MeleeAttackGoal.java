// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal {
}

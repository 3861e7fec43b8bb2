// Stand-in for net.minecraft.world.entity.ai.targeting.TargetingConditions, which can't be had here.
package net.minecraft.world.entity.ai.targeting;

public class TargetingConditions {
}

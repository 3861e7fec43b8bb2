// Stand-in for net.minecraft.world.entity.ai.goal.Goal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

public class Goal {
    public static class Flag {
    }
}

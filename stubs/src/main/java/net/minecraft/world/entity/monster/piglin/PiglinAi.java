// Stand-in for net.minecraft.world.entity.monster.piglin.PiglinAi, which can't be had here.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.player.Player;

public class PiglinAi {
    /** angerNearbyPiglins: no piglins live in the stand-in world, so none get angry. */
    public static void m_34873_(Player player, boolean requireLineOfSight) {
    }
}

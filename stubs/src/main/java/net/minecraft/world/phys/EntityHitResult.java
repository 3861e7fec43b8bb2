// Stand-in for net.minecraft.world.phys.EntityHitResult, which can't be had here.
package net.minecraft.world.phys;

public class EntityHitResult {
}

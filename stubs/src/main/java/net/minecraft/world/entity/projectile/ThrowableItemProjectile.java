// Stand-in for net.minecraft.world.entity.projectile.ThrowableItemProjectile, which can't be had here.
package net.minecraft.world.entity.projectile;

public class ThrowableItemProjectile {
}

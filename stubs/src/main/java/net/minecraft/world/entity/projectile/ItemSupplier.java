// Stand-in for net.minecraft.world.entity.projectile.ItemSupplier, which can't be had here.
package net.minecraft.world.entity.projectile;

public class ItemSupplier {
}

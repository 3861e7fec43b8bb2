// Stand-in for net.minecraft.world.entity.LivingEntity, which can't be had here.
package net.minecraft.world.entity;

public class LivingEntity {
}

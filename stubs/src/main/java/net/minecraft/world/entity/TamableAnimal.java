// Stand-in for net.minecraft.world.entity.TamableAnimal, which can't be had here.
package net.minecraft.world.entity;

public class TamableAnimal {
}

// Stand-in for net.minecraft.world.entity.animal.IronGolem, which can't be had here.
package net.minecraft.world.entity.animal;

public class IronGolem {
}

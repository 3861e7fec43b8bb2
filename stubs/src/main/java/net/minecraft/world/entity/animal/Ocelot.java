// Stand-in for net.minecraft.world.entity.animal.Ocelot, which can't be had here.
package net.minecraft.world.entity.animal;

public class Ocelot {
}

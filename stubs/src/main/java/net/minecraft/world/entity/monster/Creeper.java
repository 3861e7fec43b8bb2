// Stand-in for net.minecraft.world.entity.monster.Creeper, which can't be had here.
package net.minecraft.world.entity.monster;

public class Creeper {
}

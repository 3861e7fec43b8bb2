// Stand-in for net.minecraft.world.entity.monster.Slime, which can't be had here.
package net.minecraft.world.entity.monster;

public class Slime {
}

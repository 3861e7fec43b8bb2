// Stand-in for net.minecraft.world.entity.MobCategory, which can't be had here.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC
}

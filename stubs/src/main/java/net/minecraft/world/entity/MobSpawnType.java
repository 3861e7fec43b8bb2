// Stand-in for net.minecraft.world.entity.MobSpawnType, which can't be had here.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, COMMAND, MOB_SUMMONED, SPAWN_EGG, EVENT
}

// Stand-in for net.minecraft.world.entity.SpawnGroupData, which can't be had here.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}

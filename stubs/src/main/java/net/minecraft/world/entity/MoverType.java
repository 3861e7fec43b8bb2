// Stand-in for net.minecraft.world.entity.MoverType, which can't be had here.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}

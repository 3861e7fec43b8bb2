// Stand-in for net.minecraft.world.entity.MobType, which can't be had here.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}

// Stand-in for net.minecraft.world.entity.Entity, which can't be had here.
package net.minecraft.world.entity;

public class Entity {
    public static class RemovalReason {
    }
}

// Stand-in for net.minecraft.world.entity.EntityType, which can't be had here.
package net.minecraft.world.entity;

public class EntityType<T> {
    public static class Builder {
    }
}

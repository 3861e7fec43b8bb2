// Stand-in for net.minecraft.network.syncher.EntityDataAccessor, which can't be had here.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}

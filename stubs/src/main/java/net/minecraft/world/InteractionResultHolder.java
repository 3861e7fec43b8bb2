// Stand-in for net.minecraft.world.InteractionResultHolder, which can't be had here.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}

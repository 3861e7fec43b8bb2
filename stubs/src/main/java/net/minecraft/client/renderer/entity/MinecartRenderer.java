// Stand-in for net.minecraft.client.renderer.entity.MinecartRenderer, which can't be had here.
package net.minecraft.client.renderer.entity;

public class MinecartRenderer<T> {
}

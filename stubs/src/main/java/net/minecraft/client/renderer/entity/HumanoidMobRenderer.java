// Stand-in for net.minecraft.client.renderer.entity.HumanoidMobRenderer, which can't be had here.
package net.minecraft.client.renderer.entity;

public class HumanoidMobRenderer<T, U> {
}

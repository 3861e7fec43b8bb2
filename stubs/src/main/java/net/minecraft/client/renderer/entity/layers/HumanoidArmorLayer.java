// Stand-in for net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer, which can't be had here.
package net.minecraft.client.renderer.entity.layers;

public class HumanoidArmorLayer<T> {
}

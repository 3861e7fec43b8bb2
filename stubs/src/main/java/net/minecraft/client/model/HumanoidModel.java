// Stand-in for net.minecraft.client.model.HumanoidModel, which can't be had here.
package net.minecraft.client.model;

public class HumanoidModel<T> {
}

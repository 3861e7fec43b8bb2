// Stand-in for net.minecraft.client.resources.model.BakedModel, which can't be had here.
package net.minecraft.client.resources.model;

public class BakedModel {
}

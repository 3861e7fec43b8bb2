// Stand-in for net.minecraft.client.renderer.entity.PaintingRenderer, which can't be had here.
package net.minecraft.client.renderer.entity;

public class PaintingRenderer {
}

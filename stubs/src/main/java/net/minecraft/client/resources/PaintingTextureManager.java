// Stand-in for net.minecraft.client.resources.PaintingTextureManager, which can't be had here.
package net.minecraft.client.resources;

public class PaintingTextureManager {
}

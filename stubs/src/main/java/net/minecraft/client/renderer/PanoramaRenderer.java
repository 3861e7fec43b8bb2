// Stand-in for net.minecraft.client.renderer.PanoramaRenderer, which can't be had here.
package net.minecraft.client.renderer;

public class PanoramaRenderer {
}

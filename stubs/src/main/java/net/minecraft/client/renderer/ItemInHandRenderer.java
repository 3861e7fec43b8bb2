// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer, which can't be had here.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}

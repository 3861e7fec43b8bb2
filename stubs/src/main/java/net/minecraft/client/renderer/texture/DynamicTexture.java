// Stand-in for net.minecraft.client.renderer.texture.DynamicTexture, which can't be had here.
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
}

// Stand-in for net.minecraft.client.renderer.texture.AbstractTexture, which can't be had here.
package net.minecraft.client.renderer.texture;

/** A texture the texture manager holds; nothing is uploaded here. */
public abstract class AbstractTexture {
}

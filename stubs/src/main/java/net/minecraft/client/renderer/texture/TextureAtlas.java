// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas, which can't be had here.
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
}

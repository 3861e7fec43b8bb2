// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite, which can't be had here.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}

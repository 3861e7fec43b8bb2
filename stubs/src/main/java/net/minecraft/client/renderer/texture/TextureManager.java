// Stand-in for net.minecraft.client.renderer.texture.TextureManager, which can't be had here.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Textures by location. */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        byPath.put(location, texture);
    }

    /** Binds the texture for setting up; GL work does nothing here. */
    public void m_174784_(ResourceLocation location) {
    }
}

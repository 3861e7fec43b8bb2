// Stand-in for net.minecraft.client.resources.PaintingTextureManager, which can't be had here.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;

/** The painting atlas: one sprite per variant, plus the shared back sprite. */
public class PaintingTextureManager {
    private static final ResourceLocation LOCATION = new ResourceLocation("textures/atlas/paintings.png");
    private final Map<PaintingVariant, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite backSprite = new TextureAtlasSprite(LOCATION, 0.0F, 1.0F / 16.0F, 0.0F, 1.0F / 16.0F);

    /** Each variant gets the next free cell of a 16-wide grid, in the order first asked for. */
    public TextureAtlasSprite m_235033_(PaintingVariant variant) {
        return sprites.computeIfAbsent(variant, v -> {
            int cell = sprites.size() + 1;
            float u = (cell % 16) / 16.0F;
            float v2 = (cell / 16) / 16.0F;
            return new TextureAtlasSprite(LOCATION, u, u + 1.0F / 16.0F, v2, v2 + 1.0F / 16.0F);
        });
    }

    public TextureAtlasSprite m_118806_() {
        return backSprite;
    }
}

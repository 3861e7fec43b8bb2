// Stand-in for net.minecraft.client.resources.MobEffectTextureManager, which can't be had here.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

/** The mob effect icon atlas: one sprite per effect. */
public class MobEffectTextureManager {
    private static final ResourceLocation LOCATION = new ResourceLocation("textures/atlas/mob_effects.png");
    private final Map<MobEffect, TextureAtlasSprite> sprites = new HashMap<>();

    /** Each effect gets the next free cell of a 16-wide grid, in the order first asked for. */
    public TextureAtlasSprite m_118732_(MobEffect effect) {
        return sprites.computeIfAbsent(effect, e -> {
            int cell = sprites.size();
            float u = (cell % 16) / 16.0F;
            float v = (cell / 16) / 16.0F;
            return new TextureAtlasSprite(LOCATION, u, u + 1.0F / 16.0F, v, v + 1.0F / 16.0F);
        });
    }
}

// Stand-in for net.minecraft.world.level.biome.BiomeGenerationSettings, which can't be had here.
package net.minecraft.world.level.biome;

/** A biome's carvers and features; world generation is not rebuilt here. */
public class BiomeGenerationSettings {
    /** EMPTY */
    public static final BiomeGenerationSettings f_47777_ = new BiomeGenerationSettings();
}

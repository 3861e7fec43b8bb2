// Stand-in for net.minecraft.world.level.biome.Biome, which can't be had here.
package net.minecraft.world.level.biome;

public class Biome {
    public static class BiomeBuilder {
    }
}

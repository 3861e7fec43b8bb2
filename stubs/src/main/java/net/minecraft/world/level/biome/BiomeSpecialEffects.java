// Stand-in for net.minecraft.world.level.biome.BiomeSpecialEffects, which can't be had here.
package net.minecraft.world.level.biome;

public class BiomeSpecialEffects {
    public static class Builder {
    }
}

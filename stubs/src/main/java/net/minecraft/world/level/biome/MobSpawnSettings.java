// Stand-in for net.minecraft.world.level.biome.MobSpawnSettings, which can't be had here.
package net.minecraft.world.level.biome;

public class MobSpawnSettings {
    public static class Builder {
    }
}

// Stand-in for net.minecraft.world.level.biome.MobSpawnSettings, which can't be had here.
package net.minecraft.world.level.biome;

/** A biome's natural spawns; none are added here. */
public class MobSpawnSettings {
    public static class Builder {
        /** build */
        public MobSpawnSettings m_48381_() {
            return new MobSpawnSettings();
        }
    }
}

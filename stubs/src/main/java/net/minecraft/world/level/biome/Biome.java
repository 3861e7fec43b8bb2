// Stand-in for net.minecraft.world.level.biome.Biome, which can't be had here.
package net.minecraft.world.level.biome;

public final class Biome {
    private final float temperature;
    private final float downfall;
    private final BiomeSpecialEffects specialEffects;
    private final MobSpawnSettings mobSettings;
    private final BiomeGenerationSettings generationSettings;

    Biome(float pTemperature, float pDownfall, BiomeSpecialEffects pSpecialEffects, MobSpawnSettings pMobSettings, BiomeGenerationSettings pGenerationSettings) {
        this.temperature = pTemperature;
        this.downfall = pDownfall;
        this.specialEffects = pSpecialEffects;
        this.mobSettings = pMobSettings;
        this.generationSettings = pGenerationSettings;
    }

    public static class BiomeBuilder {
        private float temperature;
        private float downfall;
        private BiomeSpecialEffects specialEffects;
        private MobSpawnSettings mobSettings;
        private BiomeGenerationSettings generationSettings;

        /** temperature */
        public BiomeBuilder m_47609_(float pTemperature) {
            this.temperature = pTemperature;
            return this;
        }

        /** downfall */
        public BiomeBuilder m_47611_(float pDownfall) {
            this.downfall = pDownfall;
            return this;
        }

        /** specialEffects */
        public BiomeBuilder m_47603_(BiomeSpecialEffects pEffects) {
            this.specialEffects = pEffects;
            return this;
        }

        /** mobSpawnSettings */
        public BiomeBuilder m_47605_(MobSpawnSettings pMobSettings) {
            this.mobSettings = pMobSettings;
            return this;
        }

        /** generationSettings */
        public BiomeBuilder m_47601_(BiomeGenerationSettings pGenerationSettings) {
            this.generationSettings = pGenerationSettings;
            return this;
        }

        /** build */
        public Biome m_47592_() {
            // An unset temperature or downfall is not checked and builds as 0 in this stub,
            // whereas the game's builder throws when either one is missing.
            if (this.specialEffects == null || this.mobSettings == null || this.generationSettings == null) {
                throw new IllegalStateException("Missing parameters to build biome");
            }
            return new Biome(this.temperature, this.downfall, this.specialEffects, this.mobSettings, this.generationSettings);
        }
    }
}

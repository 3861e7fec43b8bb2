// Stand-in for net.minecraft.world.level.biome.BiomeSpecialEffects, which can't be had here.
package net.minecraft.world.level.biome;

/** The colours of a biome. */
public class BiomeSpecialEffects {
    private final int fogColor;
    private final int waterColor;
    private final int waterFogColor;
    private final int skyColor;
    private final int foliageColor;
    private final int grassColor;

    BiomeSpecialEffects(int pFogColor, int pWaterColor, int pWaterFogColor, int pSkyColor, int pFoliageColor, int pGrassColor) {
        this.fogColor = pFogColor;
        this.waterColor = pWaterColor;
        this.waterFogColor = pWaterFogColor;
        this.skyColor = pSkyColor;
        this.foliageColor = pFoliageColor;
        this.grassColor = pGrassColor;
    }

    public static class Builder {
        private int fogColor;
        private int waterColor;
        private int waterFogColor;
        private int skyColor;
        private int foliageColor;
        private int grassColor;

        /** fogColor */
        public Builder m_48019_(int pColor) {
            this.fogColor = pColor;
            return this;
        }

        /** waterColor */
        public Builder m_48034_(int pColor) {
            this.waterColor = pColor;
            return this;
        }

        /** waterFogColor */
        public Builder m_48037_(int pColor) {
            this.waterFogColor = pColor;
            return this;
        }

        /** skyColor */
        public Builder m_48040_(int pColor) {
            this.skyColor = pColor;
            return this;
        }

        /** foliageColorOverride */
        public Builder m_48043_(int pColor) {
            this.foliageColor = pColor;
            return this;
        }

        /** grassColorOverride */
        public Builder m_48045_(int pColor) {
            this.grassColor = pColor;
            return this;
        }

        /** build */
        public BiomeSpecialEffects m_48018_() {
            // Colours that were never set build as 0 here. The game's builder throws when the fog,
            // water, water fog or sky colour is missing, and it treats unset foliage and grass
            // overrides as no override.
            return new BiomeSpecialEffects(this.fogColor, this.waterColor, this.waterFogColor, this.skyColor, this.foliageColor, this.grassColor);
        }
    }
}

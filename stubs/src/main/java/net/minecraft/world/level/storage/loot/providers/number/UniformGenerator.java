// Stand-in for net.minecraft.world.level.storage.loot.providers.number.UniformGenerator, which can't be had here.
package net.minecraft.world.level.storage.loot.providers.number;

/**
 * Stores the two bounds only; Minecraft's generator also draws a uniform number between them.
 */
public class UniformGenerator implements NumberProvider {
    final float min;
    final float max;

    UniformGenerator(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(min, max);
    }
}

// Stand-in for net.minecraft.world.level.LevelHeightAccessor, which can't be had here.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** getMinBuildHeight */
    default int m_141937_() {
        return -64;
    }

    /** getHeight */
    default int m_141928_() {
        return 384;
    }

    /** getMaxBuildHeight */
    default int m_151558_() {
        return m_141937_() + m_141928_();
    }
}

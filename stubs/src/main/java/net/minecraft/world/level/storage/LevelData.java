// Stand-in for net.minecraft.world.level.storage.LevelData, which can't be had here.
package net.minecraft.world.level.storage;

/** A level's weather. */
public class LevelData {
    private boolean raining;
    private boolean thundering;

    /** isRaining */
    public boolean m_6533_() {
        return raining;
    }

    /** setRaining */
    public void m_5565_(boolean raining) {
        this.raining = raining;
    }

    /** isThundering */
    public boolean m_6534_() {
        return thundering;
    }

    /** setThundering */
    public void m_5557_(boolean thundering) {
        this.thundering = thundering;
    }
}

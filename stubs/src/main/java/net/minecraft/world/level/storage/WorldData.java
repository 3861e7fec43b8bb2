// Stand-in for net.minecraft.world.level.storage.WorldData, which can't be had here.
package net.minecraft.world.level.storage;

public class WorldData {
    private final String levelName;
    private final boolean hardcore;

    public WorldData(String levelName, boolean hardcore) {
        this.levelName = levelName;
        this.hardcore = hardcore;
    }

    /** getLevelName */
    public String m_5462_() {
        return levelName;
    }

    /** isHardcore */
    public boolean m_5466_() {
        return hardcore;
    }
}

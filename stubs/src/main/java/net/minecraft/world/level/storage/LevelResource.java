// Stand-in for net.minecraft.world.level.storage.LevelResource, which can't be had here.
package net.minecraft.world.level.storage;

public class LevelResource {
    /** ROOT: the world directory itself */
    public static final LevelResource f_78182_ = new LevelResource(".");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    /** getId */
    public String m_78187_() {
        return id;
    }
}

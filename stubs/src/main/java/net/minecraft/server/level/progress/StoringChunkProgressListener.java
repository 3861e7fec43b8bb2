// Stand-in for net.minecraft.server.level.progress.StoringChunkProgressListener, which can't be had here.
package net.minecraft.server.level.progress;

/** How far the spawn area has loaded; nothing is generated here, so it is always done. */
public class StoringChunkProgressListener {
    /** getProgress */
    public int m_9674_() {
        return 100;
    }
}

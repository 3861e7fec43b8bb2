// Stand-in for net.minecraft.server.level.ChunkMap, which can't be had here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

public class ChunkMap {
    private final ServerChunkCache cache;

    ChunkMap(ServerChunkCache cache) {
        this.cache = cache;
    }

    /** getChunks: a holder for each loaded chunk */
    public Iterable<ChunkHolder> m_140416_() {
        List<ChunkHolder> holders = new ArrayList<>();
        cache.loadedChunks().forEach(c -> holders.add(new ChunkHolder(c)));
        return holders;
    }
}

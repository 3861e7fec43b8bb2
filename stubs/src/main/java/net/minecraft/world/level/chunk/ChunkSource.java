// Stand-in for net.minecraft.world.level.chunk.ChunkSource, which can't be had here.
package net.minecraft.world.level.chunk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/** Holds a level's loaded chunks; asking for a chunk with load=true loads (makes) it. */
public class ChunkSource {
    protected final Level level;
    // (the client thread and the mod's skill timers ask for chunks beside the server thread)
    protected final Map<Long, LevelChunk> chunks = new ConcurrentHashMap<>();

    public ChunkSource(Level level) {
        this.level = level;
    }

    /** getChunk(x, z, load) */
    public LevelChunk m_62227_(int x, int z, boolean load) {
        long key = ChunkPos.m_45589_(x, z);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null && load) {
            chunk = chunks.computeIfAbsent(key, k -> new LevelChunk(level, new ChunkPos(x, z)));
        }
        return chunk;
    }

    /** getChunk(x, z, status, load) */
    public ChunkAccess m_7587_(int x, int z, ChunkStatus status, boolean load) {
        return m_62227_(x, z, load);
    }

    /** hasChunk */
    public boolean m_5563_(int x, int z) {
        return chunks.containsKey(ChunkPos.m_45589_(x, z));
    }

    /** getLoadedChunksCount */
    public int m_8482_() {
        return chunks.size();
    }
}

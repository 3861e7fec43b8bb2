// Stand-in for net.minecraft.server.level.ServerChunkCache, which can't be had here.
package net.minecraft.server.level;

import java.util.Collection;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache extends ChunkSource {
    /** chunkMap */
    public final ChunkMap f_8325_ = new ChunkMap(this);

    private final ChunkGenerator generator = new ChunkGenerator() {
    };

    public ServerChunkCache(ServerLevel level) {
        super(level);
    }

    /** getGenerator: it generates nothing */
    public ChunkGenerator m_8481_() {
        return generator;
    }

    Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }
}

// Stand-in for net.minecraft.server.level.ServerChunkCache, which can't be had here.
package net.minecraft.server.level;

import java.util.Collection;

import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache extends ChunkSource {
    /** chunkMap */
    public final ChunkMap f_8325_ = new ChunkMap(this);

    public ServerChunkCache(ServerLevel level) {
        super(level);
    }

    Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }
}

// Stand-in for net.minecraft.server.level.ServerChunkCache, which can't be had here.
package net.minecraft.server.level;

import java.util.Collection;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerChunkCache extends ChunkSource {
    /** chunkMap */
    public final ChunkMap f_8325_ = new ChunkMap(this);

    private final ChunkGenerator generator = new ChunkGenerator() {
    };

    public ServerChunkCache(ServerLevel level) {
        super(level);
    }

    /** A chunk made for the first time: ChunkEvent.Load tells the mods (it is a new chunk). */
    @Override
    public LevelChunk m_62227_(int x, int z, boolean load) {
        boolean fresh = load && !m_5563_(x, z);
        LevelChunk chunk = super.m_62227_(x, z, load);
        if (fresh) {
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, level, true));
        }
        return chunk;
    }

    /** getGenerator: it generates nothing */
    public ChunkGenerator m_8481_() {
        return generator;
    }

    Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }
}

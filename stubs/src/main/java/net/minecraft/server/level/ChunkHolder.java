// Stand-in for net.minecraft.server.level.ChunkHolder, which can't be had here.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ChunkHolder {
    private final LevelChunk chunk;

    public ChunkHolder(LevelChunk chunk) {
        this.chunk = chunk;
    }

    /** getTickingChunk */
    public LevelChunk m_140085_() {
        return chunk;
    }

    /** getPos */
    public ChunkPos m_140092_() {
        return chunk.m_7697_();
    }
}

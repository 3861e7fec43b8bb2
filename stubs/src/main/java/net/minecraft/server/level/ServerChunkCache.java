// Stand-in for net.minecraft.server.level.ServerChunkCache, which can't be had here.
package net.minecraft.server.level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;

import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

/** The server's chunks: a chunk is read from the level's region folder when it was saved there, and the chunks within view distance of each player are loaded. */
public class ServerChunkCache extends ChunkSource {
    /** The server's default view distance, in chunks. */
    private static final int VIEW_DISTANCE = 10;

    /** chunkMap */
    public final ChunkMap f_8325_ = new ChunkMap(this);

    private final ChunkGenerator generator = new ChunkGenerator() {
    };
    private final Path regionDir;

    public ServerChunkCache(ServerLevel level, Path regionDir) {
        super(level);
        this.regionDir = regionDir;
    }

    /** A chunk loaded for the first time is read from its save, if any; ChunkEvent.Load tells the mods (a new chunk when there was none). */
    @Override
    public LevelChunk m_62227_(int x, int z, boolean load) {
        boolean fresh = load && !m_5563_(x, z);
        LevelChunk chunk = super.m_62227_(x, z, load);
        if (fresh) {
            File file = file(x, z);
            boolean saved = file.exists();
            if (saved) {
                try {
                    chunk.load(NbtIo.m_128937_(file));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, level, !saved));
        }
        return chunk;
    }

    /** move: loads the chunks within view distance of the player where it is now */
    public void move(ServerPlayer player) {
        int cx = player.m_20183_().m_123341_() >> 4, cz = player.m_20183_().m_123343_() >> 4;
        for (int x = cx - VIEW_DISTANCE; x <= cx + VIEW_DISTANCE; x++) {
            for (int z = cz - VIEW_DISTANCE; z <= cz + VIEW_DISTANCE; z++) {
                m_62227_(x, z, true);
            }
        }
    }

    /** save: writes each chunk changed since it was loaded or saved to the region folder */
    public void save() {
        for (LevelChunk chunk : chunks.values()) {
            if (chunk.m_6344_()) {
                try {
                    Files.createDirectories(regionDir);
                    try (OutputStream out = new FileOutputStream(file(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_))) {
                        NbtIo.m_128947_(chunk.save(), out);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                chunk.m_8092_(false);
            }
        }
    }

    private File file(int x, int z) {
        return regionDir.resolve("c." + x + "." + z + ".dat").toFile();
    }

    /** getGenerator: it generates nothing */
    public ChunkGenerator m_8481_() {
        return generator;
    }

    Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }
}

// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator, which can't be had here.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}

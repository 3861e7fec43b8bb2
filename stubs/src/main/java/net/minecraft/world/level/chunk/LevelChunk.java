// Stand-in for net.minecraft.world.level.chunk.LevelChunk, which can't be had here.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}

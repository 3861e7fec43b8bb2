// Stand-in for net.minecraft.world.level.chunk.ChunkStatus, which can't be had here.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    /** FULL */
    public static final ChunkStatus f_62326_ = new ChunkStatus();
}

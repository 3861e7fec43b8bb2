// Stand-in for net.minecraft.server.level.progress.StoringChunkProgressListener, which can't be had here.
package net.minecraft.server.level.progress;

public class StoringChunkProgressListener {
}

// Stand-in for net.minecraft.server.level.ChunkHolder, which can't be had here.
package net.minecraft.server.level;

public class ChunkHolder {
}

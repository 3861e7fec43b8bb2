package net.dalravan.bluearchivescraft.world.nbt;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

/**
 * 优化的NBT读取器
 * Reads a structure file through one large buffer. Structure files are gzip-compressed NBT; a
 * stream that does not start with the gzip magic is read as plain NBT.
 */
public class OptimizedNBTReader {

  // 64KB 缓冲区，减少小块读取
  private static final int BUFFER_SIZE = 64 * 1024;

  /**
   * The stream is not closed here; the caller's try-with-resources closes it.
   */
  public static CompoundTag readNBTFast(InputStream input) throws IOException {
    BufferedInputStream buffered = new BufferedInputStream(input, BUFFER_SIZE);
    buffered.mark(2);
    int first = buffered.read();
    int second = buffered.read();
    buffered.reset();
    if (first == -1) {
      return null;
    }
    if (first == 0x1f && second == 0x8b) {
      return NbtIo.m_128928_(new DataInputStream(new BufferedInputStream(new GZIPInputStream(buffered, BUFFER_SIZE), BUFFER_SIZE)));
    }
    return NbtIo.m_128928_(new DataInputStream(buffered));
  }
}

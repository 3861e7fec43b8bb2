/*
 * Converts structure compounds to and from a compact binary layout and batch-converts .nbt files
 * into it. Writing first puts the blocks into cell order with blocksInCellOrder, then writes
 * header, palette, run-length encoded palette indexes and entities, storing no block positions.
 * Reading checks the header, rebuilds the palette, expands the runs and derives each block's pos
 * from its running index. Writer and stream reader must agree field for field, so a change on one
 * side needs the matching change on the other.
 */
package net.dalravan.bluearchivescraft.world.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

import org.slf4j.Logger;

/**
 * 二进制结构格式处理器
 */
public class BinaryStructureFormat {

  // 二进制文件格式常量
  private static final int MAGIC_NUMBER = 0x53545243; // "STRC"
  /**
   * Readers reject any other value, so changing it makes earlier files unreadable.
   */
  private static final int FORMAT_VERSION = 1;
  private static final Logger LOGGER = BlueArchivesLogger.getLogger();

  /**
   * 将结构数据写入二进制文件 新格式:
   * [magic][version][sizeX][sizeY][sizeZ][palette_size][palette...][block_count][blocks...][entity_count][entities...]
   */
  public static void writeBinaryStructure(Path binaryFile, CompoundTag nbt) throws IOException {
    // Ordering runs before the output file is opened, so a block list that fails its checks throws
    // without creating or truncating the file.
    CompoundTag[] blocks = blocksInCellOrder(nbt);

    try (DataOutputStream dos =
        new DataOutputStream(new BufferedOutputStream(new FileOutputStream(binaryFile.toFile())))) {

      // 写入魔数和版本
      dos.writeInt(MAGIC_NUMBER);
      dos.writeInt(FORMAT_VERSION);

      // 写入尺寸
      ListTag sizeList = nbt.m_128437_("size", 3);
      int sizeX = sizeList.m_128763_(0);
      int sizeY = sizeList.m_128763_(1);
      int sizeZ = sizeList.m_128763_(2);

      dos.writeInt(sizeX);
      dos.writeInt(sizeY);
      dos.writeInt(sizeZ);

      // 写入调色板
      ListTag palette = nbt.m_128437_("palette", 10);
      // This and the property and entity counts are shorts, matching readShort on the reading
      // side.
      dos.writeShort(palette.size());

      for (int i = 0; i < palette.size(); i++) {
        CompoundTag state = palette.m_128728_(i);

        // 写入方块名称
        dos.writeUTF(state.m_128461_("Name"));

        // 写入属性
        CompoundTag props = state.m_128469_("Properties");
        // An entry with no properties writes 0, and the reader then leaves out its Properties tag.
        dos.writeShort(props.m_128440_());
        for (String key : props.m_128431_()) {
          dos.writeUTF(key);
          dos.writeUTF(props.m_128461_(key));
        }
      }

      // 写入方块状态：游程编码 [state][runLen]...，以 -1 结尾
      // Block positions are not stored. The reader rebuilds them from list order with z fastest,
      // then y, then x, so the blocks are written in that order, one for every cell.
      dos.writeInt(blocks.length);
      // lastState -1 with runLen 0 means no run is open, so the first block always opens one and
      // the placeholder is never written. States 0,0,0,2,2,1 produce (0,3), (2,2), (1,1), then -1.
      int lastState = -1;
      int runLen = 0;
      for (int i = 0; i < blocks.length; i++) {
       final int state = blocks[i].m_128451_("state");
        if (i < 10) BlueArchivesLogger.println("block #" +i+" state="+state);
        if (state == lastState) {
          runLen++;
        } else {
          if (runLen > 0) {
            // Palette indexes are cast to short; one that becomes -1 would be read back as the end
            // marker.
            dos.writeShort((short) lastState);
            dos.writeInt(runLen);
          }
          lastState = state;
          runLen = 1;
        }
      }
      // Flush the run the loop leaves open; an empty block list leaves runLen 0, so only the
      // terminator follows.
      if (runLen > 0) {
        dos.writeShort((short) lastState);
        dos.writeInt(runLen);
      }
      dos.writeShort(-1);

      // With no entities key the count is 0, and the reader then omits entities from its result.
      if (nbt.m_128441_("entities")) {
        ListTag entities = nbt.m_128437_("entities", 10);
        dos.writeShort(entities.size());

        for (int i = 0; i < entities.size(); i++) {
          CompoundTag entity = entities.m_128728_(i);

          ListTag pos = entity.m_128437_("pos", 6);
          dos.writeDouble(pos.m_128772_(0));
          dos.writeDouble(pos.m_128772_(1));
          dos.writeDouble(pos.m_128772_(2));

          dos.writeUTF(entity.m_128461_("id"));

          CompoundTag nbtData = entity.m_128469_("nbt");
          // Length-prefixed so the reader can size a buffer and readFully exactly this entity's
          // bytes.
          byte[] nbtBytes = serializeNBT(nbtData);
          dos.writeInt(nbtBytes.length);
          dos.write(nbtBytes);
        }
      } else {
        dos.writeShort(0);
      }
    }
  }

  public static void convertAllNBTToBinary(Path nbtDirectory, Path binaryDirectory,
      int threadCount) {
    try (Stream<Path> paths = Files.walk(nbtDirectory)) {
      // Files.walk recurses into subdirectories; names containing main are skipped, and every
      // output goes straight into binaryDirectory under its file name only.
      List<Path> nbtFiles = paths.filter(path -> path.toString().endsWith(".nbt"))
                                    .filter(path -> !path.getFileName().toString().contains("main"))
          .toList();
      // Running the parallel stream from a task on this pool puts its work on threadCount workers
      // instead of the common pool.
      ForkJoinPool customThreadPool = new ForkJoinPool(threadCount);
      try {
        customThreadPool.submit(() -> {
          nbtFiles.parallelStream().forEach(nbtFile -> {
            try {
              CompoundTag nbt = NbtIo.m_128937_(nbtFile.toFile());
              String fileName = nbtFile.getFileName().toString();
              // replace changes every occurrence of .nbt in the name; a.nbt becomes a.strc.
              String binaryFileName = fileName.replace(".nbt", ".strc");
              Path binaryFile = binaryDirectory.resolve(binaryFileName);
              writeBinaryStructure(binaryFile, nbt);
              LOGGER.info("Converted: " + fileName);
            } catch (Exception e) {
              LOGGER.error("Failed to convert: " + nbtFile, e);
            }
          });
        }).get();
      } finally {
        customThreadPool.shutdown();
      }
    } catch (Exception e) {
      // Errors walking the directory or waiting on the pool are logged, not rethrown, so the
      // caller sees a normal return.
      LOGGER.error("Batch conversion failed", e);
    }
  }

  /**
   * 从二进制文件读取结构数据
   */
  public static CompoundTag readBinaryStructure(Path binaryFile) throws IOException {
    try (DataInputStream dis =
        new DataInputStream(new BufferedInputStream(new FileInputStream(binaryFile.toFile())))) {
      return readBinaryStructure(dis);
    }
  }

  /**
   * 从二进制流读取结构数据
   */
  public static CompoundTag readBinaryStructure(DataInputStream dis) throws IOException {

    // 验证魔数和版本
    int magic = dis.readInt();
    // The header is checked before anything else is read, so a file of another kind fails at once.
    if (magic != MAGIC_NUMBER) {
      throw new IOException("Magic number mismatch");
    }

    int version = dis.readInt();
    if (version != FORMAT_VERSION) {
      throw new IOException("Version mismatch");
    }

    // 读取尺寸
    int sizeX = dis.readInt();
    int sizeY = dis.readInt();
    int sizeZ = dis.readInt();

    // 读取调色板
    short paletteSize = dis.readShort();
    ListTag palette = new ListTag();

    for (int i = 0; i < paletteSize; i++) {
      CompoundTag state = new CompoundTag();

      // 读取方块名称
      state.m_128359_("Name", dis.readUTF());

      // 读取属性
      short propCount = dis.readShort();
      if (propCount > 0) {
        CompoundTag props = new CompoundTag();
        for (int j = 0; j < propCount; j++) {
          String key = dis.readUTF();
          String value = dis.readUTF();
          props.m_128359_(key, value);
        }
        state.m_128365_("Properties", props);
      }

      palette.add(state);
    }

    // 读取方块数据
    int blockCount = dis.readInt();
    ListTag blocks = new ListTag();
    // 按游程解码，直到遇到 -1
    int currentIndex = 0;
    while (true) {
      short state = dis.readShort();
      if (state == -1) break;
      int runLen = dis.readInt();
      
      for (int i = 0; i < runLen; i++) {
        CompoundTag block = new CompoundTag();
        block.m_128405_("state", state);
        int z = (currentIndex % sizeZ);
        int y = (currentIndex / sizeZ) % sizeY;
        int x = currentIndex / (sizeZ * sizeY);
        ListTag pos = new ListTag();
        pos.add(IntTag.m_128679_(x));
        pos.add(IntTag.m_128679_(y));
        pos.add(IntTag.m_128679_(z));
        block.m_128365_("pos", pos);
        blocks.add(block);
        currentIndex++;
      }
    }
    // Checked only after the terminator, against the count written ahead of the runs.
    if (currentIndex != blockCount) throw new IOException("Block count mismatch!");

    // 读取实体数据
    ListTag entities = new ListTag();
    short entityCount = dis.readShort();

    for (int i = 0; i < entityCount; i++) {
      CompoundTag entity = new CompoundTag();

      // 读取位置
      ListTag pos = new ListTag();
      pos.add(DoubleTag.m_128500_(dis.readDouble()));
      pos.add(DoubleTag.m_128500_(dis.readDouble()));
      pos.add(DoubleTag.m_128500_(dis.readDouble()));
      entity.m_128365_("pos", pos);

      // 读取实体ID
      entity.m_128359_("id", dis.readUTF());

      // 读取实体NBT数据
      int nbtLen = dis.readInt();
      // The length comes from the file; readFully throws EOFException if fewer bytes remain.
      byte[] nbtBytes = new byte[nbtLen];
      dis.readFully(nbtBytes);
      CompoundTag nbtData = deserializeNBT(nbtBytes);
      entity.m_128365_("nbt", nbtData);

      entities.add(entity);
    }

    // 构建结果NBT
    CompoundTag result = new CompoundTag();
    ListTag sizeList = new ListTag();
    sizeList.add(IntTag.m_128679_(sizeX));
    sizeList.add(IntTag.m_128679_(sizeY));
    sizeList.add(IntTag.m_128679_(sizeZ));
    result.m_128365_("size", sizeList);
    result.m_128365_("palette", palette);
    result.m_128365_("blocks", blocks);
    // Added only when non-empty, mirroring the writer's zero count for a missing list.
    if (!entities.isEmpty()) {
      result.m_128365_("entities", entities);
    }

    return result;
  }

  /**
   * The blocks put in x, y, z cell order by their stored positions. Fails unless every cell has
   * exactly one block. Block-entity data is not kept: the format has no place for it.
   */
  private static CompoundTag[] blocksInCellOrder(CompoundTag nbt) throws IOException {
    ListTag sizeList = nbt.m_128437_("size", 3);
    int sizeX = sizeList.m_128763_(0);
    int sizeY = sizeList.m_128763_(1);
    int sizeZ = sizeList.m_128763_(2);
    ListTag blocks = nbt.m_128437_("blocks", 10);
    // The count must equal sizeX*sizeY*sizeZ, 24 for 2x3x4; with the duplicate check below, this
    // forces exactly one block per cell.
    if (blocks.size() != sizeX * sizeY * sizeZ) {
      throw new IOException("Block list does not cover every cell");
    }
    CompoundTag[] ordered = new CompoundTag[blocks.size()];
    for (int i = 0; i < blocks.size(); i++) {
      CompoundTag block = blocks.m_128728_(i);
      ListTag pos = block.m_128437_("pos", 3);
      int x = pos.m_128763_(0);
      int y = pos.m_128763_(1);
      int z = pos.m_128763_(2);
      if (x < 0 || x >= sizeX || y < 0 || y >= sizeY || z < 0 || z >= sizeZ) {
        throw new IOException("Block position lies outside the structure");
      }
      // Same index the reader decodes: pos (1,0,1) in 2x3x4 lands at 13.
      int index = (x * sizeY + y) * sizeZ + z;
      // Since the count matches the cell total, a repeated position means some other cell is
      // empty, hence the same message.
      if (ordered[index] != null) {
        throw new IOException("Block list does not cover every cell");
      }
      ordered[index] = block;
    }
    return ordered;
  }

  /**
   * 序列化NBT为字节数组
   */
  private static byte[] serializeNBT(CompoundTag nbt) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The stream is closed before toByteArray so everything written has reached the buffer.
    try (DataOutputStream dos = new DataOutputStream(baos)) {
      NbtIo.m_128941_(nbt, dos);
    }
    return baos.toByteArray();
  }

  /**
   * 反序列化字节数组为NBT
   */
  private static CompoundTag deserializeNBT(byte[] data) throws IOException {
    ByteArrayInputStream bais = new ByteArrayInputStream(data);
    try (DataInputStream dis = new DataInputStream(bais)) {
      return NbtIo.m_128928_(dis);
    }
  }
}

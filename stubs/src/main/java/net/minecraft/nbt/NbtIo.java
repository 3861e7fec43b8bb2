// Stand-in for net.minecraft.nbt.NbtIo, which can't be had here.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The game's binary form: a root compound with an empty name; "compressed" means gzip. */
public class NbtIo {
    /** readCompressed(File) */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return m_128939_(in);
        }
    }

    /** readCompressed(InputStream) */
    public static CompoundTag m_128939_(InputStream in) throws IOException {
        return m_128928_(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
    }

    /** writeCompressed(CompoundTag, OutputStream) */
    public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        m_128941_(tag, data);
        // The stream is closed only when writing succeeds; the game's method closes it on failure
        // too.
        data.close();
    }

    /** write(CompoundTag, DataOutput) */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(tag.m_7060_());
        out.writeUTF("");
        tag.m_6434_(out);
    }

    /** read(DataInput) */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.f_178204_) {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        return (CompoundTag) readTag(type, in);
    }

    /**
     * Recurses with no depth limit; the game's reader throws on nesting deeper than 512.
     */
    private static Tag readTag(byte type, DataInput in) throws IOException {
        switch (type) {
            case Tag.f_178195_:
                return ByteTag.m_128266_(in.readByte());
            case Tag.f_178196_:
                return ShortTag.m_129258_(in.readShort());
            case Tag.f_178197_:
                return IntTag.m_128679_(in.readInt());
            case Tag.f_178198_:
                return LongTag.m_128882_(in.readLong());
            case Tag.f_178199_:
                return FloatTag.m_128566_(in.readFloat());
            case Tag.f_178200_:
                return DoubleTag.m_128500_(in.readDouble());
            case Tag.f_178202_:
                return StringTag.m_129297_(in.readUTF());
            case Tag.f_178203_: {
                byte element = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) {
                    list.add(readTag(element, in));
                }
                return list;
            }
            case Tag.f_178204_: {
                CompoundTag tag = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.f_178194_; t = in.readByte()) {
                    String name = in.readUTF();
                    tag.m_128365_(name, readTag(t, in));
                }
                return tag;
            }
            case Tag.f_178205_: {
                int[] data = new int[in.readInt()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readInt();
                }
                return new IntArrayTag(data);
            }
            // Byte-array and long-array tags end up here and fail, while the game reads both.
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}

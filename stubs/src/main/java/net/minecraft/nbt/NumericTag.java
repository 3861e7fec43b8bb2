// Stand-in for net.minecraft.nbt.NumericTag, which can't be had here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** Byte, short, int, long, float and double tags: one number and its type id. */
public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    /** getAsNumber */
    public Number m_8103_() {
        return value;
    }

    /** getAsInt */
    public int m_7047_() {
        // Float and double tags truncate toward zero here, so -1.5 gives -1; the game's tags
        // floor, giving -2.
        return value.intValue();
    }

    /** getAsLong */
    public long m_7046_() {
        return value.longValue();
    }

    /** getAsDouble */
    public double m_7061_() {
        return value.doubleValue();
    }

    /** getAsFloat */
    public float m_7057_() {
        return value.floatValue();
    }

    /** getAsByte */
    public byte m_7063_() {
        return value.byteValue();
    }

    /** getAsShort */
    public short m_7053_() {
        return value.shortValue();
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case f_178195_ -> out.writeByte(value.byteValue());
            case f_178196_ -> out.writeShort(value.shortValue());
            case f_178197_ -> out.writeInt(value.intValue());
            case f_178198_ -> out.writeLong(value.longValue());
            case f_178199_ -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        // Plain number text with no type suffix; the game writes 1b, 2s, 4L, 1.5f or 1.5d.
        return value.toString();
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}

// Stand-in for net.minecraft.nbt.ByteTag, which can't be had here.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte value) {
        super(Tag.f_178195_, value);
    }

    /** valueOf */
    public static ByteTag m_128266_(byte value) {
        return new ByteTag(value);
    }
}

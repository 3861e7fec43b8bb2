// Stand-in for net.minecraft.nbt.LongTag, which can't be had here.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long value) {
        super(Tag.f_178198_, value);
    }

    /** valueOf */
    public static LongTag m_128882_(long value) {
        return new LongTag(value);
    }
}

// Stand-in for net.minecraft.nbt.DoubleTag, which can't be had here.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double value) {
        super(Tag.f_178200_, value);
    }

    /** valueOf */
    public static DoubleTag m_128500_(double value) {
        return new DoubleTag(value);
    }
}

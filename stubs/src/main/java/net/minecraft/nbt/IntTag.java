// Stand-in for net.minecraft.nbt.IntTag, which can't be had here.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int value) {
        super(Tag.f_178197_, value);
    }

    /** valueOf */
    public static IntTag m_128679_(int value) {
        return new IntTag(value);
    }
}

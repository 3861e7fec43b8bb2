// Stand-in for net.minecraft.nbt.ShortTag, which can't be had here.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private ShortTag(short value) {
        super(Tag.f_178196_, value);
    }

    /** valueOf */
    public static ShortTag m_129258_(short value) {
        return new ShortTag(value);
    }
}

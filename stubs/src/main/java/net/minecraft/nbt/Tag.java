// Stand-in for net.minecraft.nbt.Tag, which can't be had here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte f_178194_ = 0;
    byte f_178195_ = 1;
    byte f_178196_ = 2;
    byte f_178197_ = 3;
    byte f_178198_ = 4;
    byte f_178199_ = 5;
    byte f_178200_ = 6;
    byte f_178201_ = 7;
    byte f_178202_ = 8;
    byte f_178203_ = 9;
    byte f_178204_ = 10;
    byte f_178205_ = 11;

    /** getId */
    byte m_7060_();

    /** write */
    void m_6434_(DataOutput out) throws IOException;

    /** copy */
    Tag m_6426_();

    /** getAsString */
    String m_7916_();
}

// Stand-in for net.minecraft.nbt.ListTag, which can't be had here.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public ListTag() {
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        // Set and add accept any tag type; the game's list throws UnsupportedOperationException
        // when a tag's type differs from the list's element type.
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    /** getElementType */
    public byte m_7264_() {
        return list.isEmpty() ? f_178194_ : list.get(0).m_7060_();
    }

    /** getCompound */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList */
    public ListTag m_128744_(int i) {
        return i >= 0 && i < size() && get(i) instanceof ListTag l ? l : new ListTag();
    }

    /** getInt */
    public int m_128763_(int i) {
        return i >= 0 && i < size() && get(i) instanceof IntTag t ? t.m_7047_() : 0;
    }

    /** getDouble */
    public double m_128772_(int i) {
        return i >= 0 && i < size() && get(i) instanceof DoubleTag t ? t.m_7061_() : 0.0;
    }

    /** getFloat */
    public float m_128775_(int i) {
        return i >= 0 && i < size() && get(i) instanceof FloatTag t ? t.m_7057_() : 0.0F;
    }

    /** getString */
    public String m_128778_(int i) {
        if (i < 0 || i >= size()) {
            return "";
        }
        Tag tag = get(i);
        return tag.m_7060_() == f_178202_ ? tag.m_7916_() : tag.toString();
    }

    @Override
    public byte m_7060_() {
        return f_178203_;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(m_7264_());
        out.writeInt(size());
        for (Tag tag : list) {
            tag.m_6434_(out);
        }
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.add(t.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        // Inherits AbstractList's text, e.g. [1, 2], not the game's [1,2] form.
        return toString();
    }
}

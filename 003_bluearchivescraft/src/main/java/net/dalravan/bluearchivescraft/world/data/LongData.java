/*
 * Saved data holding one long counter under the key Generated; a new instance starts from the
 * field's initial value. setGenerated subtracts its argument and addGenerated adds it, and both
 * call m_77762_. For example, 100 followed by setGenerated(30) gives 70. isGenerated and
 * getGenerated return the same value.
 */
package net.dalravan.bluearchivescraft.world.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class LongData extends SavedData {
    private long generated = 962350000L;

    public static LongData load(CompoundTag nbt) {
        LongData data = new LongData();
        data.generated = nbt.m_128454_("Generated");
        return data;
    }

    @Override
    public @NotNull CompoundTag m_7176_(CompoundTag nbt) {
        nbt.m_128356_("Generated", generated);
        return nbt;
    }

    public long isGenerated() {
        return generated;
    }
    public long getGenerated() {
        return generated;
    }

    public void setGenerated(long generated) {
        this.generated-=generated;
        this.m_77762_();
    }
    public void addGenerated(long generated) {
        this.generated+=generated;
        this.m_77762_();
    }

}

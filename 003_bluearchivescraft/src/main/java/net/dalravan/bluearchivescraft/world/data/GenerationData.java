/*
 * Saved data holding a generated flag and a box of min and max bounds. Only the flag passes
 * through load and m_7176_, under the key Generated. Bounds set with setBounds are therefore not
 * written, and on a loaded instance they are zero.
 */
package net.dalravan.bluearchivescraft.world.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class GenerationData extends SavedData {
    private boolean generated;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int minZ;
    public int maxZ;


    public static GenerationData load(CompoundTag nbt) {
        GenerationData data = new GenerationData();
        data.generated = nbt.m_128471_("Generated");
        return data;
    }

    @Override
    public @NotNull CompoundTag m_7176_(CompoundTag nbt) {
        nbt.m_128379_("Generated", generated);
        return nbt;
    }

    public boolean isGenerated() {
        return generated;
    }
    public static void forceSave(ServerLevel level,GenerationData data) {
        if (data!=null&&level!=null) {
            level.m_8895_().m_78151_();
        }
    }

    public void setGenerated(boolean generated) {
        this.generated = generated;
        this.m_77762_();
    }

    /**
     * Unlike setGenerated, this does not call m_77762_. The values are stored without checking
     * that each min is at most its max.
     */
    public void setBounds(int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.minZ = minZ;
        this.maxZ = maxZ;
    }
}

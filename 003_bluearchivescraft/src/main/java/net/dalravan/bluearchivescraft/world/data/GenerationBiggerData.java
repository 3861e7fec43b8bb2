/*
 * Saved data that records whether a generation step finished, its center X and Z, and its current
 * radius. Every setter calls m_77762_. setGenerated also calls forceSave when the instance was
 * built with a ServerLevel. load uses the no-argument constructor, so a loaded instance has a null
 * serverLevel and its setGenerated skips forceSave.
 */
package net.dalravan.bluearchivescraft.world.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class GenerationBiggerData extends SavedData {
    private boolean generated;
    private int centerX;
    private int centerZ;
    private int currentRadius;
    /**
     * Null for instances made by the no-argument constructor, which includes every instance
     * produced by load.
     */
    private final ServerLevel serverLevel;

    public GenerationBiggerData() {
        this.serverLevel = null;
    }

    public GenerationBiggerData(ServerLevel serverLevel) {
        this.serverLevel = serverLevel;
    }

    public boolean isGenerated() {
        return generated;
    }

    public void setGenerated(boolean generated) {
        this.generated = generated;
        this.m_77762_();
        if (this.serverLevel != null) {
            forceSave(this.serverLevel, this);
        }
    }

    /**
     * The data argument is only checked for null. The call acts on the level's m_8895_ result, not
     * on this object's fields.
     */
    public static void forceSave(ServerLevel level, GenerationBiggerData data) {
        if (data != null && level != null) {
            level.m_8895_().m_78151_();
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
        this.m_77762_();
    }

    public int getCenterZ() {
        return centerZ;
    }

    public void setCenterZ(int centerZ) {
        this.centerZ = centerZ;
        this.m_77762_();
    }

    public int getCurrentRadius() {
        return currentRadius;
    }

    public void setCurrentRadius(int currentRadius) {
        this.currentRadius = currentRadius;
        this.m_77762_();
    }

    /**
     * Reads the same four keys that m_7176_ writes. The level is not part of the saved tag.
     */
    public static GenerationBiggerData load(CompoundTag tag) {
        GenerationBiggerData data = new GenerationBiggerData();
        data.generated = tag.m_128471_("generated");
        data.centerX = tag.m_128451_("centerX");
        data.centerZ = tag.m_128451_("centerZ");
        data.currentRadius = tag.m_128451_("currentRadius");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("generated", generated);
        tag.m_128405_("centerX", centerX);
        tag.m_128405_("centerZ", centerZ);
        tag.m_128405_("currentRadius", currentRadius);
        return tag;
    }
}

// Stand-in for net.minecraft.world.level.levelgen.structure.BoundingBox, which can't be had here.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/** A box of whole blocks, both corners inclusive. */
public class BoundingBox {
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    public BoundingBox(int pMinX, int pMinY, int pMinZ, int pMaxX, int pMaxY, int pMaxZ) {
        // Inverted bounds are swapped silently here; the game swaps them too but also logs an
        // error.
        this.minX = Math.min(pMinX, pMaxX);
        this.minY = Math.min(pMinY, pMaxY);
        this.minZ = Math.min(pMinZ, pMaxZ);
        this.maxX = Math.max(pMinX, pMaxX);
        this.maxY = Math.max(pMinY, pMaxY);
        this.maxZ = Math.max(pMinZ, pMaxZ);
    }

    /** fromCorners */
    public static BoundingBox m_162375_(BlockPos pFirst, BlockPos pSecond) {
        return new BoundingBox(pFirst.m_123341_(), pFirst.m_123342_(), pFirst.m_123343_(), pSecond.m_123341_(), pSecond.m_123342_(), pSecond.m_123343_());
    }

    /** minX */
    public int m_162395_() {
        return this.minX;
    }

    /** minY */
    public int m_162396_() {
        return this.minY;
    }

    /** minZ */
    public int m_162398_() {
        return this.minZ;
    }

    /** maxX */
    public int m_162399_() {
        return this.maxX;
    }

    /** maxY */
    public int m_162400_() {
        return this.maxY;
    }

    /** maxZ */
    public int m_162401_() {
        return this.maxZ;
    }
}

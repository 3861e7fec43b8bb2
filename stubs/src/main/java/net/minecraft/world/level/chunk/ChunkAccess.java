// Stand-in for net.minecraft.world.level.chunk.ChunkAccess, which can't be had here.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos f_187604_;
    /**
     * Not volatile here, unlike the game's field.
     */
    private boolean unsaved;

    protected ChunkAccess(ChunkPos pos) {
        this.f_187604_ = pos;
    }

    /** getPos */
    public ChunkPos m_7697_() {
        return f_187604_;
    }

    /** setUnsaved */
    public void m_8092_(boolean unsaved) {
        this.unsaved = unsaved;
    }

    /** isUnsaved */
    public boolean m_6344_() {
        return unsaved;
    }
}

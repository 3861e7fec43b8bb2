// Stand-in for net.minecraft.client.gui.narration.NarratableEntry, which can't be had here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry extends NarrationSupplier {
    default NarratableEntry.NarrationPriority m_142684_() {
        return NarratableEntry.NarrationPriority.NONE;
    }

    default boolean m_142518_() {
        return true;
    }

    enum NarrationPriority {
        NONE,
        HOVERED,
        FOCUSED
    }
}

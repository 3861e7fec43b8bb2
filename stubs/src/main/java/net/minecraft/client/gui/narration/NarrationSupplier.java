// Stand-in for net.minecraft.client.gui.narration.NarrationSupplier, which can't be had here.
package net.minecraft.client.gui.narration;

public interface NarrationSupplier {
    default void m_142291_(NarrationElementOutput output) {
    }
}

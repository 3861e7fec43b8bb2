// Stand-in for net.minecraft.client.gui.narration.NarratableEntry, which can't be had here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry extends NarrationSupplier {
}

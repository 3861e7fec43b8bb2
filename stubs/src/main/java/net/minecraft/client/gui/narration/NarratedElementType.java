// Stand-in for net.minecraft.client.gui.narration.NarratedElementType, which can't be had here.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE,
    POSITION,
    HINT,
    USAGE
}

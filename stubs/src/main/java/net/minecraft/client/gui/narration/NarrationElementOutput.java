// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput, which can't be had here.
package net.minecraft.client.gui.narration;

public class NarrationElementOutput {
}

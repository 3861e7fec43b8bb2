// Stand-in for net.minecraftforge.client.gui.overlay.NamedGuiOverlay, which can't be had here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay under its registered name. */
public record NamedGuiOverlay(ResourceLocation id) {
}

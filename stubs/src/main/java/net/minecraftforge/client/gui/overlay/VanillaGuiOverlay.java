// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, which can't be had here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The game's own HUD overlays (those the parts name), drawn in this order each frame. */
public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair");

    private final ResourceLocation id;
    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.id = new ResourceLocation("minecraft", id);
        this.type = new NamedGuiOverlay(this.id);
    }

    public ResourceLocation id() {
        return this.id;
    }

    public NamedGuiOverlay type() {
        return this.type;
    }
}

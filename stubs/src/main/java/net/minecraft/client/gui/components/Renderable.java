// Stand-in for net.minecraft.client.gui.components.Renderable, which can't be had here.
package net.minecraft.client.gui.components;

public interface Renderable {
}

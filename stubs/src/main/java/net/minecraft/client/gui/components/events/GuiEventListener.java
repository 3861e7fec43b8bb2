// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener, which can't be had here.
package net.minecraft.client.gui.components.events;

public class GuiEventListener {
}

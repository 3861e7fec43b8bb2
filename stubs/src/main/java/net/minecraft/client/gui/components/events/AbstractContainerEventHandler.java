// Stand-in for net.minecraft.client.gui.components.events.AbstractContainerEventHandler, which can't be had here.
package net.minecraft.client.gui.components.events;

public class AbstractContainerEventHandler {
}

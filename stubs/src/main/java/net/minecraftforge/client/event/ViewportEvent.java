// Stand-in for net.minecraftforge.client.event.ViewportEvent, which can't be had here.
package net.minecraftforge.client.event;

public class ViewportEvent {
    public static class ComputeFogColor {
    }
    public static class RenderFog {
    }
}

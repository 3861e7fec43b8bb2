// Stand-in for net.minecraftforge.client.event.RenderTooltipEvent, which can't be had here.
package net.minecraftforge.client.event;

public class RenderTooltipEvent {
    public static class Color {
    }
    public static class Pre {
    }
}

// Stand-in for net.minecraftforge.client.event.RenderPlayerEvent, which can't be had here.
package net.minecraftforge.client.event;

public class RenderPlayerEvent {
    public static class Pre {
    }
}

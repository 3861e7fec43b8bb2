// Stand-in for net.minecraftforge.client.event.RenderGuiOverlayEvent, which can't be had here.
package net.minecraftforge.client.event;

public class RenderGuiOverlayEvent {
    public static class Post {
    }
}

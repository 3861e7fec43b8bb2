// Stand-in for net.minecraftforge.client.event.RenderLevelStageEvent, which can't be had here.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent {
    public static class Stage {
    }
}

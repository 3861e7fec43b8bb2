// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent, which can't be had here.
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
    public static class RegisterLayerDefinitions {
    }
    public static class RegisterRenderers {
    }
}

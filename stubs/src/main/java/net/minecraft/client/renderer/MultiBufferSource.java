// Stand-in for net.minecraft.client.renderer.MultiBufferSource, which can't be had here.
package net.minecraft.client.renderer;

public class MultiBufferSource {
    public static class BufferSource {
    }
}

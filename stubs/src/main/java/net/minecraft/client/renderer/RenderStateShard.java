// Stand-in for net.minecraft.client.renderer.RenderStateShard, which can't be had here.
package net.minecraft.client.renderer;

public class RenderStateShard {
    public static class LineStateShard {
    }
    public static class MultiTextureStateShard {
    }
    public static class ShaderStateShard {
    }
    public static class TextureStateShard {
    }
}

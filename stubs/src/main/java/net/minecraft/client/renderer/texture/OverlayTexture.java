// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture, which can't be had here.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Packed overlay coordinates for "no hurt tint, no white flash" (u 0, v 10). */
    public static final int f_118083_ = 10 << 16;
}

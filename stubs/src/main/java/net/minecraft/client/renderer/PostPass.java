// Stand-in for net.minecraft.client.renderer.PostPass, which can't be had here.
package net.minecraft.client.renderer;

public class PostPass {
}

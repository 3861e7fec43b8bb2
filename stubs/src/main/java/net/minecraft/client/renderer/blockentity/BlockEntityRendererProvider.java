// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider, which can't be had here.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
    public static class Context {
    }
}

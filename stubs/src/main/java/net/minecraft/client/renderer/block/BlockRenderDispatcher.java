// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher, which can't be had here.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}

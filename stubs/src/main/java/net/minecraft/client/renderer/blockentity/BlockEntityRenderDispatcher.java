// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher, which can't be had here.
package net.minecraft.client.renderer.blockentity;

/** Hands block entities to their renderers; drawing does nothing here. */
public class BlockEntityRenderDispatcher {
}

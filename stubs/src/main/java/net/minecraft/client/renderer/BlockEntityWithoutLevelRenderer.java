// Stand-in for net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer, which can't be had here.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}

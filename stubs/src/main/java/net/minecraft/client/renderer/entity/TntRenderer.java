// Stand-in for net.minecraft.client.renderer.entity.TntRenderer, which can't be had here.
package net.minecraft.client.renderer.entity;

public class TntRenderer {
}

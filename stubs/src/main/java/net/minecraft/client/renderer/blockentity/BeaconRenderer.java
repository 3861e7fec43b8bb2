// Stand-in for net.minecraft.client.renderer.blockentity.BeaconRenderer, which can't be had here.
package net.minecraft.client.renderer.blockentity;

public class BeaconRenderer {
}

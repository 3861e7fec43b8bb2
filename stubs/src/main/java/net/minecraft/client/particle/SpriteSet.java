// Stand-in for net.minecraft.client.particle.SpriteSet, which can't be had here.
package net.minecraft.client.particle;

public class SpriteSet {
}

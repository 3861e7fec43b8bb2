// Stand-in for net.minecraft.client.particle.ParticleRenderType, which can't be had here.
package net.minecraft.client.particle;

public class ParticleRenderType {
}

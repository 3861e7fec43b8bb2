// Stand-in for net.minecraft.client.particle.ParticleProvider, which can't be had here.
package net.minecraft.client.particle;

public interface ParticleProvider<T> {
}

// Stand-in for net.minecraft.core.particles.ParticleType, which can't be had here.
package net.minecraft.core.particles;

public class ParticleType<T> {
}

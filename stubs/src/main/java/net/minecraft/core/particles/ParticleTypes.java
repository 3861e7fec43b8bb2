// Stand-in for net.minecraft.core.particles.ParticleTypes, which can't be had here.
package net.minecraft.core.particles;

public class ParticleTypes {
}

// Stand-in for net.minecraft.client.particle.Particle, which can't be had here.
package net.minecraft.client.particle;

public class Particle {
}

// Stand-in for net.minecraft.client.particle.ParticleRenderType, which can't be had here.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107430_ = new ParticleRenderType() { };
    ParticleRenderType f_107431_ = new ParticleRenderType() { };
    ParticleRenderType f_107432_ = new ParticleRenderType() { };
}

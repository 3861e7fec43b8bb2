// Stand-in for net.minecraft.client.particle.SingleQuadParticle, which can't be had here.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        // Fixed size of 0.1; the game picks a random starting quad size.
        this.f_107663_ = 0.1F;
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.f_107663_ = 0.1F;
    }

    /** Drawing is the renderer's part, which the stand-in leaves out. */
    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
    }

    @Override
    public Particle m_6569_(float scale) {
        this.f_107663_ *= scale;
        return super.m_6569_(scale);
    }
}

/*
 * Builds a client-only textured particle through a provider, set up differently from the others
 * here: m_107250_ gets zero by zero, f_107663_ is multiplied by six, f_107226_ is -0.1 and
 * f_107219_ is false. It returns a different ParticleRenderType constant (f_107432_) and a fixed
 * value from m_6355_. Its m_5744_ and m_5989_ overrides only call the superclass. The constructor
 * is public, so the particle can also be built without the provider.
 */
package net.dalravan.bluearchivescraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HitParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static HitParticleProvider provider(SpriteSet spriteSet) {
        return new HitParticleProvider(spriteSet);
    }

    public static class HitParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public HitParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new HitParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    public HitParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        this.m_107250_(0.000F, 0.000F);
        this.f_107663_ *= 6.0F;
        this.f_107225_ = 15;
        this.f_107226_ = -0.1F;
        this.f_107219_ = false;
        this.f_107215_ = vx * 1;
        this.f_107216_ = vy * 1;
        this.f_107217_ = vz * 1;
        this.m_108335_(spriteSet);
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        super.m_5744_(buffer, camera, partialTicks);
    }

    /**
     * Returns the same constant whatever partialTick is passed, since the argument is ignored.
     */
    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
    }
}

/*
 * Builds a client-only textured particle whose m_107271_ value rises and falls on a sine of
 * f_107224_ and is scaled toward zero once f_107224_ passes 70 percent of f_107225_. The provider
 * constructs it from the spawn position and speeds, then passes its SpriteSet to m_108335_,
 * because the constructor takes no sprite set. The speeds are cut to a fifth, so an xSpeed of 0.5
 * is stored as 0.1. f_107216_ is also nudged each tick by a small sine term.
 */
package net.dalravan.bluearchivescraft.client.particle;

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
public class MikaLightParticle extends TextureSheetParticle {
    protected MikaLightParticle(ClientLevel level, double x, double y, double z,
                                 double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);
        this.f_107215_ = xSpeed * 0.2;
        this.f_107216_ = ySpeed * 0.2;
        this.f_107217_ = zSpeed * 0.2;
        this.f_107225_ = 80 + this.f_107223_.m_188503_(80);
        this.f_107219_ = false;
        this.f_172258_ = 0.96F;
        this.m_6569_(0.05F + this.f_107223_.m_188501_() * 0.15F);
        this.m_107253_(1.0F, 0.6F, 0.8F);
        this.m_107271_(0.7F);
    }

    @Override
    public int m_6355_(float partialTicks) {
        return 15728880;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // With f_107224_ at 0 the factor is 0.5, so m_107271_ receives 0.35. The sine repeats
        // every 2π/0.08, about 78.5 steps of f_107224_, and the passed value stays between 0 and
        // 0.7.
        float twinkle = 0.5F + 0.5F * (float)Math.sin(this.f_107224_ * 0.08);
        this.m_107271_(twinkle * 0.7F);
        this.f_107216_ += Math.sin(this.f_107224_ * 0.03) * 0.0003;
        if (this.f_107224_ > this.f_107225_ * 0.7) {
            // With f_107225_ at 100 the cut-in is 70; at f_107224_ 85 this gives 1 - 15/30 = 0.5,
            // and at 100 it reaches 0.
            float fadeAlpha = 1.0F - (float)(this.f_107224_ - this.f_107225_ * 0.7) / (this.f_107225_ * 0.3F);
            this.m_107271_(this.f_107230_ * fadeAlpha);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            MikaLightParticle particle = new MikaLightParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}

/*
 * Builds a client-only particle that twinkles, wobbles and turns f_107231_ by a small fixed step
 * each tick. The provider passes the speeds through unscaled, unlike MikaLightParticle, then hands
 * over its SpriteSet via m_108335_. Each tick, after the superclass tick, the angle accumulator
 * advances and m_107271_ gets a sine-based value. f_107216_ also gets a sine wobble plus a
 * constant decrement.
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
public class MikaStarParticle extends TextureSheetParticle {
    private final float rotSpeed;
    /**
     * Starts at the Java default of 0 and is copied into f_107231_ each tick, so f_107231_ is
     * overwritten from here rather than added to.
     */
    private float rotation;

    protected MikaStarParticle(ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        this.f_107225_ = 100 + this.f_107223_.m_188503_(100);
        this.f_107219_ = false;
        this.f_172258_ = 0.98F;
        this.m_6569_(0.1F + this.f_107223_.m_188501_() * 0.3F);
        // Subtracting 0.5 before scaling lets the step take either sign, depending on what
        // m_188501_ returns; a result of 0.75 gives 0.005.
        this.rotSpeed = (this.f_107223_.m_188501_() - 0.5F) * 0.02F;
        this.m_107253_(1.0F, 0.4F, 0.7F);
        this.m_107271_(0.8F);
    }

    @Override
    public int m_6355_(float partialTicks) {
        return 15728880;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.f_107204_ = this.f_107231_;
        this.rotation += this.rotSpeed;
        this.f_107231_ = this.rotation;
        // Ranges from 0.2 to 1.0, so m_107271_ never gets a value above 1 here.
        float twinkle = 0.6F + 0.4F * (float)Math.sin(this.f_107224_ * 0.1);
        this.m_107271_(twinkle);
        this.f_107216_ += Math.sin(this.f_107224_ * 0.05) * 0.0005;
        // A fixed 0.0001 comes off every tick, so over 100 ticks this line alone lowers f_107216_
        // by 0.01 on top of the sine wobble.
        this.f_107216_ -= 0.0001;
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
            MikaStarParticle particle = new MikaStarParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}

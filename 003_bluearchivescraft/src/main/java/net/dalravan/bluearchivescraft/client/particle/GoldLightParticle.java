/*
 * A client-only gold sparkle particle whose colour drifts from bright gold to a darker amber over
 * its life while it twinkles and fades. The constructor sets motion, a random f_107225_, size and
 * starting colour. Each m_5989_ call recomputes colour and the m_107271_ value from the ratio of
 * f_107224_ to f_107225_. The nested Provider builds instances and attaches the sprite set.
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
public class GoldLightParticle extends TextureSheetParticle {

    /**
     * These are the start and end colour channels, and m_5989_ interpolates linearly between them;
     * halfway through gives about (0.9, 0.725, 0.05).
     */
    private final float startR = 1.0F;
    private final float startG = 0.85F;
    private final float startB = 0.1F;
    private final float endR = 0.8F;
    private final float endG = 0.6F;
    private final float endB = 0.0F;

    protected GoldLightParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        // The incoming xd, yd and zd are scaled to a fifth before being stored.
        this.f_107215_ = xd * 0.2;
        this.f_107216_ = yd * 0.2;
        this.f_107217_ = zd * 0.2;
        // f_107225_ is 20 plus a random draw bounded by 80, and it is the divisor for all of the
        // progress and fade maths in m_5989_.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(80);
        this.f_107219_ = false;
        this.f_172258_ = 0.96F;
        this.m_6569_(0.55F + this.f_107223_.m_188501_() * 0.15F);
        this.m_107253_(startR, startG, startB);
        this.m_107271_(0.9F);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The cast to float makes the division fractional, so progress runs from 0 toward 1
        // instead of truncating to 0.
        float lifeProgress = (float) this.f_107224_ / this.f_107225_;
        float r = lerp(startR, endR, lifeProgress);
        float g = lerp(startG, endG, lifeProgress);
        float b = lerp(startB, endB, lifeProgress);
        this.m_107253_(r, g, b);
        // The sine swings the factor between 0.4 and 1.0, so the value passed to m_107271_ ranges
        // from 0.36 to 0.9.
        float twinkle = 0.7F + 0.3F * (float) Math.sin(this.f_107224_ * 0.1);
        this.m_107271_(twinkle * 0.9F);
        this.f_107216_ += Math.sin(this.f_107224_ * 0.03) * 0.0003;

        // The fade applies only in the last 30% of f_107225_. For example, with 50 and a current
        // value of 45, the factor is 1 - (45 - 35) / 15 ≈ 0.33, and it reaches 0 at 50.
        if (this.f_107224_ > this.f_107225_ * 0.7) {
            float fadeAlpha = 1.0F - (float) (this.f_107224_ - this.f_107225_ * 0.7) / (this.f_107225_ * 0.3F);
            this.m_107271_(this.f_107230_ * fadeAlpha);
        }
    }

    private float lerp(float start, float end, float progress) {
        // A progress of 0 returns start and 1 returns end; progress is not clamped.
        return start + (end - start) * progress;
    }

    @Override
    public int m_6355_(float partialTicks) {
        return 0xF000F0; // 保持最大亮度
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
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            GoldLightParticle particle = new GoldLightParticle(level, x, y, z, xd, yd, zd);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}

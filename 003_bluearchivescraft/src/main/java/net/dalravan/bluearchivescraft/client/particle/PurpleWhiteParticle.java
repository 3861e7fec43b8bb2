/*
 * A client particle that blends linearly from the start colour (1.0, 0.4, 1.0) to white over a
 * random lifetime, while its alpha falls and its size shrinks every tick. The nested provider
 * keeps one sprite set and passes it into each new particle. The constructor sets lifetime, size,
 * start colour and a jittered velocity. The tick override then recomputes colour and alpha from
 * the current age.
 */
package net.dalravan.bluearchivescraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class PurpleWhiteParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    /**
     * These colour endpoints are read by the tick interpolation, and startColor is also copied
     * into the colour fields in the constructor, so the first frame matches progress 0.
     */
    private final float[] startColor = new float[]{1.0F, 0.4F, 1.0F}; // 紫红色
    private final float[] endColor = new float[]{1.0F, 1.0F, 1.0F};   // 白色

    protected PurpleWhiteParticle(ClientLevel world, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        super(world, x, y, z, xd, yd, zd);
        this.sprites = spriteSet;

        // 基本参数
        this.f_107225_ = 30 + this.f_107223_.m_188503_(11); // 随机生命周期
        // The size ranges from 0.2 up to just under 0.5.
        this.f_107663_ = 0.2F + this.f_107223_.m_188501_() * 0.3F; // 随机粒子大小
        this.m_108339_(spriteSet);

        // 设置初始颜色为紫红色
        this.f_107227_ = this.startColor[0];
        this.f_107228_ = this.startColor[1];
        this.f_107229_ = this.startColor[2];
        // Each velocity component gets (r - 0.5) * 0.1 added, which keeps it within ±0.05 of the
        // requested speed.
        this.f_107215_ = xd + (this.f_107223_.m_188500_() - 0.5) * 0.1;
        this.f_107216_ = yd + (this.f_107223_.m_188500_() - 0.5) * 0.1;
        this.f_107217_ = zd + (this.f_107223_.m_188500_() - 0.5) * 0.1;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        this.m_108339_(this.sprites);

        // 颜色渐变：紫红色→白色
        float progress = (float) this.f_107224_ / this.f_107225_;
        this.f_107227_ = this.startColor[0] + (this.endColor[0] - this.startColor[0]) * progress;
        this.f_107228_ = this.startColor[1] + (this.endColor[1] - this.startColor[1]) * progress;
        this.f_107229_ = this.startColor[2] + (this.endColor[2] - this.startColor[2]) * progress;

        // 透明度逐渐降低
        this.f_107230_ = 1.0F - progress * 0.5F;
        // The shrink compounds each tick, so after 30 ticks the size is about 0.95^30 ≈ 0.21 of
        // its start.
        this.f_107663_ *= 0.95F; // 逐渐缩小
    }

    public static class provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new PurpleWhiteParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}

/*
 * Builds a client-only particle that circles a fixed centre in the plane of centerX and centerZ,
 * bobs around centerY and pulses its m_107271_ value. The provider reuses the speed arguments as
 * circle settings: xSpeed becomes the radius, ySpeed the rotation speed and the sign of zSpeed the
 * direction. It then passes its SpriteSet to m_108335_. Each tick, after the superclass tick, the
 * angle advances and wraps, and all three coordinate fields are recomputed from the stored centre.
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
public class MikaMagicCircleParticle extends TextureSheetParticle {
    private final float radius;
    private final float rotationSpeed;
    private float currentRotation;
    private final boolean clockwise;
    private final double centerX;
    private final double centerY;
    private final double centerZ;

    protected MikaMagicCircleParticle(ClientLevel level, double x, double y, double z,
                                       double radius, double rotSpeed, boolean clockwise) {
        super(level, x, y, z);
        this.centerX = x;
        this.centerY = y;
        this.centerZ = z;
        this.radius = (float)radius;
        // Degrees added per tick: a ySpeed of 50 turns 0.5 degrees each tick, so one lap takes 720
        // ticks.
        this.rotationSpeed = (float)(rotSpeed * 0.01);
        this.clockwise = clockwise;
        this.currentRotation = this.f_107223_.m_188501_() * 360.0F;
        this.f_107225_ = 200;
        this.f_107219_ = false;
        this.m_6569_(0.6F + this.f_107223_.m_188501_() * 0.2F);
        this.m_107253_(1.0F, 0.4F, 0.7F); // 粉色
        this.m_107271_(0.4F);
    }

    @Override
    public int m_6355_(float partialTicks) {
        return 15728880;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // True adds rotationSpeed and false subtracts it; a negative rotSpeed reverses either
        // case.
        this.currentRotation += this.clockwise ? this.rotationSpeed : -this.rotationSpeed;
        // Each check shifts by one lap only, so the angle stays within 0 to 360 only while a
        // single step is smaller than 360 degrees.
        if (this.currentRotation >= 360.0F) {
            this.currentRotation -= 360.0F;
        }
        if (this.currentRotation < 0.0F) {
            this.currentRotation += 360.0F;
        }
        double angle = Math.toRadians(this.currentRotation);
        // Positions are set from the centre each tick rather than accumulated. With radius 2 and
        // angle 90, the result is centerZ + 2 with centerX unchanged.
        this.f_107212_ = this.centerX + Math.cos(angle) * this.radius;
        this.f_107214_ = this.centerZ + Math.sin(angle) * this.radius;

        // 法阵轻微上下浮动
        this.f_107213_ = this.centerY + Math.sin(this.f_107224_ * 0.02) * 0.1;

        // Uses the same sine as the bob, so the pulse moves in step with it: the factor runs from
        // 0.6 to 1.0, and m_107271_ gets 0.24 to 0.4.
        float pulse = (float)(Math.sin(this.f_107224_ * 0.02) * 0.2 + 0.8);
        this.m_107271_(pulse * 0.4F);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // 使用半透明渲染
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
            MikaMagicCircleParticle particle = new MikaMagicCircleParticle(level, x, y, z, xSpeed, ySpeed, zSpeed > 0);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}

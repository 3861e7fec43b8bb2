/*
 * A small, short-lived client particle with no gravity and collision on, moving at the velocity it
 * was spawned with. The static provider method returns a FireParticleProvider, which, despite its
 * name, builds Red3Particle instances and shares one sprite set among them. The constructor does
 * all setup, and ticking is left to the superclass.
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
public class Red3Particle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    /**
     * Each call returns a new provider bound to the given sprite set.
     */
    public static FireParticleProvider provider(SpriteSet spriteSet) {
        return new FireParticleProvider(spriteSet);
    }

    public static class FireParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public FireParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new Red3Particle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected Red3Particle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        // Speeds are not passed to super; the lines below set them directly instead.
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // This is a 0.1 by 0.1 box, the smallest of the red particles in this package.
        this.m_107250_(0.1F, 0.1F);
        // Multiplying by 1.0 keeps f_107663_ at the value the superclass constructor set.
        this.f_107663_ *= 1.0F;
        // The lifetime is a fixed 6 ticks, one fewer than the other red particles.
        this.f_107225_ = 6; // 设置粒子持续时间
        this.f_107226_ = 0.0F; // 无重力
        this.f_107219_ = true; // 允许碰撞

        // 设置速度
        this.f_107215_ = vx * 1.0;
        this.f_107216_ = vy * 1.0;
        this.f_107217_ = vz * 1.0;
        // 设置初始精灵
        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    /**
     * The override adds nothing to the superclass tick.
     */
    @Override
    public void m_5989_() {
        super.m_5989_();

    }
}

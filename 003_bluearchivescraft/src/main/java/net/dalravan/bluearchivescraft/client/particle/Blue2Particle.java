/*
 * Builds a client-only textured particle through a provider. The provider's m_6966_ receives the
 * spawn position and three speed values and constructs a Blue2Particle that keeps the provider's
 * SpriteSet. The constructor fixes the particle's settings and hands the sprite set to m_108335_
 * last. The render type is one fixed constant, and the per-tick override adds nothing to the
 * superclass.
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
public class Blue2Particle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    /**
     * Each call makes a new provider, and every particle that provider builds holds the same
     * SpriteSet reference.
     */
    public static BlueParticleProvider provider(SpriteSet spriteSet) {
        return new BlueParticleProvider(spriteSet);
    }

    public static class BlueParticleProvider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet spriteSet;

        public BlueParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new Blue2Particle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected Blue2Particle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        this.m_107250_(0.5F, 0.5F);
        // Multiplies the value the superclass constructor left here rather than replacing it, so a
        // starting value of v ends as 2v.
        this.f_107663_ *= 2.0F;
        this.f_107225_ = 15;
        this.f_107226_ =0f;
        this.f_107219_ = true;
        this.f_107215_ = vx * 1;
        this.f_107216_ = vy * 1;
        this.f_107217_ = vz * 1;
        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
    }
}

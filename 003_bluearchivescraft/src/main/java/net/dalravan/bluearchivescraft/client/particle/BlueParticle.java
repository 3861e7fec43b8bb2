/*
 * Client particle and its factory. The provider holds the sprite set it was built with and passes
 * it to each particle it spawns. Each particle takes the spawn speed as its velocity and picks its
 * sprite once, with no tick logic of its own beyond the base particle.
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

/**
 * The "blue" particle: a 15-tick sprite with no gravity that keeps its spawn speed. Blue2Particle
 * is the same particle under the "blue2" type.
 */
@OnlyIn(Dist.CLIENT)
public class BlueParticle extends TextureSheetParticle {
    /**
     * Held so the particle keeps the set it was built from; the sprite is picked from it in the
     * constructor.
     */
    private final SpriteSet spriteSet;

    /**
     * Wraps the sprite set in a provider, and every particle that provider creates shares that one
     * set.
     */
    public static BlueParticleProvider provider(SpriteSet spriteSet) {
        return new BlueParticleProvider(spriteSet);
    }

    public static class BlueParticleProvider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet spriteSet;

        public BlueParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        /**
         * Runs once per spawn; the simple particle type carries no data, so it is not read.
         */
        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new BlueParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected BlueParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        // Collision box of 0.5 by 0.5 blocks; the drawn size is set separately by the line below.
        this.m_107250_(0.5F, 0.5F);
        // Doubles the quad size the base constructor picked, so drawn size keeps the base
        // randomness.
        this.f_107663_ *= 2.0F;
        // Replaces the base's random lifetime with a fixed 15 ticks.
        this.f_107225_ = 15;
        this.f_107226_ = 0f;
        // Block collision stays on, so the 0.5 box above is what meets blocks.
        this.f_107219_ = true;
        // Velocity is taken exactly as given by the spawn call, with no spread added here.
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        // One sprite is chosen here from the set and kept, since nothing later changes it with
        // age.
        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }
}

/*
 * Builds a client-only textured particle through a provider whose m_6966_ forwards the spawn
 * position, three speed values and the provider's SpriteSet to the FireParticle constructor.
 * Compared with Blue2Particle, m_107250_ gets 1 by 1 instead of 0.5 by 0.5, f_107663_ is tripled
 * rather than doubled, and f_107225_ is 7. The other setup and the render type constant are the
 * same, and ticking is left to the superclass.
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
public class FireParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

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
            return new FireParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected FireParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        this.m_107250_(1F, 1F);
        // Scales whatever the superclass constructor stored in f_107663_, so a starting value of v
        // ends as 3v.
        this.f_107663_ *= 3F;
        this.f_107225_ = 7;
        this.f_107226_ = 0f;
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

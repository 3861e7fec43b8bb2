/*
 * Builds a client-only textured particle through a provider and turns it by a step that grows
 * every tick. The provider's m_6966_ passes the spawn position, speeds and its SpriteSet to the
 * constructor, which sets the same base fields as BlueGreenParticle but with f_107225_ at 7. Each
 * tick runs the superclass tick first, then saves f_107231_ into f_107204_, adds angularVelocity
 * to f_107231_ and raises angularVelocity by angularAcceleration.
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
public class HinasParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    /**
     * Has no upper bound: it rises by angularAcceleration on every tick for as long as the
     * particle ticks.
     */
    private float angularVelocity;
    private float angularAcceleration;

    public static HinasParticleProvider provider(SpriteSet spriteSet) {
        return new HinasParticleProvider(spriteSet);
    }

    public static class HinasParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public HinasParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn,
                                double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new HinasParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected HinasParticle(ClientLevel world, double x, double y, double z,
                            double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        this.m_107250_(0.5F, 0.5F);
        this.f_107225_ = 7;
        this.f_107226_ = 0f;
        this.f_107219_ = true;
        this.f_107215_ = vx * 1;
        this.f_107216_ = vy * 1;
        this.f_107217_ = vz * 1;

        // 加速旋转
        this.angularVelocity = 0f;
        this.angularAcceleration = 1f; // 每 tick 增加的旋转量

        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // 逐 tick 更新旋转角度
        this.f_107204_ = this.f_107231_;
        // Uses the step before it grows, so the amounts added run 0, 1, 2, 3 and four ticks move
        // f_107231_ by 6 in total; swapping this line with the next would make the first step 1.
        this.f_107231_ += angularVelocity;
        this.angularVelocity += angularAcceleration;
    }
}

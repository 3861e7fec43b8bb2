/*
 * A self-steering projectile that homes toward a living entity or a fixed point and explodes with
 * distance-based area damage. Each tick, m_8119_ picks a target if needed and bends its motion
 * toward the target's mid-height or toward targetPosition. It then moves, runs checkCollisions and
 * spawns trail particles. Collisions go to m_6532_, and a direct living hit goes to m_5790_, which
 * adds heavy single-target damage before calling explode. explode does its damage when the level's
 * f_46443_ flag is false, and its particles when it is true. The projectile calls m_146870_ once
 * f_19797_ reaches 600.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.DamageHelper;

public class KaitenFxMk0ProjectileEntity extends Projectile {

    /**
     * Set by setTarget, or chosen automatically while null. Once set it is never replaced, even
     * after it fails m_6084_.
     */
    private LivingEntity target;
    /**
     * Fallback aim point, used only when target is null or fails m_6084_. With neither field set,
     * the motion is left unchanged.
     */
    private Vec3 targetPosition;

    public KaitenFxMk0ProjectileEntity(EntityType<? extends KaitenFxMk0ProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public KaitenFxMk0ProjectileEntity(Level pLevel) {
        super(ModEntities.KAITEN_FX_MK0_PROJECTILE.get(), pLevel);
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setTargetPosition(Vec3 position) {
        this.targetPosition = position;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Lifetime cap: checked before any steering or movement, so the projectile neither moves
        // nor explodes on that tick.
        if (this.f_19797_ >= 600) {
            this.m_146870_();
            return;
        }
        // Candidates lie within the bounding box inflated by 1 and must pass m_6084_. The owner is
        // excluded, so the projectile does not lock onto whoever launched it.
        List<LivingEntity> entityList = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(1), e -> e.m_6084_() && !e.equals(this.m_19749_()));
        boolean entityExist = !entityList.isEmpty();
        if (entityExist) {
            if (target == null) {
                // The first listed entity is taken only when no target exists. A target that later
                // fails m_6084_ stays in the field, and steering falls back to targetPosition.
                target = entityList.get(0);
            }
        }
        Vec3 targetVec = null;
        if (target != null && target.m_6084_()) {
            // Aims at the target's position raised by half of m_20206_ rather than at its base.
            targetVec = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0F, 0);
        } else if (targetPosition != null) {
            targetVec = targetPosition;
        }
        if (targetVec != null) {
            Vec3 currentPos = this.m_20182_();
            Vec3 direction = targetVec.m_82546_(currentPos).m_82541_();

            double speed = 1.0;
            Vec3 currentMotion = this.m_20184_();
            // Adds 10% of the unit direction to the current motion, then rescales to speed 1.
            // Example: motion (1,0,0) toward a target along +z gives (1,0,0.1), normalized to
            // about (0.995,0,0.0995), a turn of roughly 5.7 degrees per tick. From zero motion it
            // heads straight at the target.
            Vec3 newMotion = currentMotion.m_82549_(direction.m_82490_(0.1)).m_82541_().m_82490_(speed);

            this.m_20256_(newMotion);

            // The previous angles are saved before the new ones are written, so the next tick
            // still has both values.
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
            // Angles in degrees from the new motion: the first uses (x, z), and the second uses y
            // against the horizontal length.
            this.m_146922_((float) (Mth.m_14136_(newMotion.f_82479_, newMotion.f_82481_) * (180F / Math.PI)));
            this.m_146926_((float) (Mth.m_14136_(newMotion.f_82480_, Math.sqrt(newMotion.f_82479_ * newMotion.f_82479_ + newMotion.f_82481_ * newMotion.f_82481_)) * (180F / Math.PI)));
        }

        // Moves by the current motion even when no aim point exists, so an untargeted projectile
        // keeps its last heading.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        checkCollisions();
        if (this.m_9236_().f_46443_) {
            // Runs once per tick, and only when f_46443_ is true, giving one jittered particle
            // within ±0.25 plus one at the exact position.
            for (int i = 0; i < 1; ++i) {
                this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        0.0, 0.0, 0.0);
            }
            this.m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
        }
    }

    private void checkCollisions() {
        // Any result other than MISS goes to m_6532_, with m_5603_ deciding which entities can be
        // hit.
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitResult);
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        // On the server a direct hit on a living entity has already exploded in m_5790_.
        boolean explodedOnHit = !m_9236_().f_46443_ && hitResult instanceof EntityHitResult entityHit
                && entityHit.m_82443_() instanceof LivingEntity;
        // Every other hit, including blocks, non-living entities and all hits while f_46443_ is
        // true, calls explode here.
        if (!explodedOnHit) {
            explode();
        }
        if (!m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    private void explode() {
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 1.0F);
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1.0F, Level.ExplosionInteraction.NONE);

            // The box is inflated by 4, so its corners reach past distance 4. Those entities
            // compute 0 damage and are skipped by the check below.
            List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(4.0F),
                    entity -> entity != this.m_19749_() && this.m_5603_(entity));
            for (LivingEntity entity : nearbyEntities) {
                double distance = this.m_20270_(entity);
                // Falls off linearly: distance 0 gives 6, distance 2 gives 6 - 3 = 3, and distance
                // 4 or more gives 0.
                float damage = (float) Math.max(0.0D, 6.0F - distance * 1.5F);
                if (damage > 0) {
                    // The source names this projectile and its owner. The owner is already left
                    // out of the list above.
                    DamageSource damageSource = this.m_269291_().m_269036_(this, this.m_19749_());
                    entity.m_6469_(damageSource, damage);
                }
            }
        }
        if (this.m_9236_().f_46443_) {
            // Ten particles within ±1 block of the centre, each with a random velocity of up to
            // ±0.25 per axis.
            for (int i = 0; i < 10; ++i) {
                this.m_9236_().m_7106_(ParticleTypes.f_123813_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0,
                        (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        (this.f_19796_.m_188500_() - 0.5) * 0.5);
            }
        }
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        if (!this.m_9236_().f_46443_) {
            Entity entity = pResult.m_82443_();
            if (entity instanceof LivingEntity living) {
                // Example: a living entity with m_21233_ of 200 takes 20 + 2 = 22. explode then
                // follows, and that entity is not excluded from the area list.
                living.m_6469_(DamageHelper.getDamage().getDamageSources().m_269341_(), 20f + living.m_21233_() * 0.01f);
                explode();
            }
            // A non-living hit gets no damage or explosion here. m_6532_ handles the explosion for
            // that case.
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {

    }
}

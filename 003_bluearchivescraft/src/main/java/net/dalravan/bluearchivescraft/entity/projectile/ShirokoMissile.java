/*
 * A homing missile that steers toward a living entity or a fixed point, damages what it strikes,
 * and explodes once. Each update counts down a 600-tick life and takes the first nearby living
 * entity as target if none was set. It then turns its velocity toward the aim point at constant
 * speed, moves, and tests for a hit. A hit goes through m_6532_, which dispatches to the hit
 * handlers and then calls explode. Life, the target UUID and the fixed target position are saved,
 * while noEntityTicks and hasExploded are not.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class ShirokoMissile extends Projectile {

    private LivingEntity target;
    private Vec3 targetPosition;
    /**
     * Remaining updates, checked before the decrement, so a fresh missile explodes on its 601st
     * update.
     */
    private int life = 600;
    private boolean hasExploded = false;

    public ShirokoMissile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public ShirokoMissile(Level level, LivingEntity owner) {
        this(ModEntities.shiroko_missile.get(), level);
        this.m_5602_(owner);
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setTargetPosition(Vec3 pos) {
        this.targetPosition = pos;
    }

    /**
     * Consecutive updates with no living entity within 1 block; reaching 60 removes the missile
     * with no explosion or damage.
     */
    private int noEntityTicks = 0;

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        if (life-- <= 0) {
            explode();
            return;
        }
        
        // Look for living entities right around the missile
        List<LivingEntity> nearbyEntities = m_9236_().m_6443_(LivingEntity.class, 
            m_20191_().m_82400_(1.0), e -> e.m_6084_() && !e.equals(m_19749_()));
        boolean nearbyEntityExists = !nearbyEntities.isEmpty();
        
        if (nearbyEntityExists) {
            noEntityTicks = 0;
            // Auto-target if not set
            if (target == null) {
                // Takes the first entity the query returns; no distance sort is done.
                target = nearbyEntities.get(0);
            }
        } else {
            noEntityTicks++;
            if (noEntityTicks >= 60) {
                this.m_146870_();
                return;
            }
        }

        Vec3 targetVec = null;

        // A live target wins and is aimed at half its m_20206_ value above its position. Once it
        // dies the fixed targetPosition is used, and with neither the velocity is left unchanged.
        if (target != null && target.m_6084_()) {
            targetVec = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0);
        } else if (targetPosition != null) {
            targetVec = targetPosition;
        }

        if (targetVec != null) {
            Vec3 currentPos = m_20182_();
            Vec3 direction = targetVec.m_82546_(currentPos).m_82541_();

            double speed = 0.8;

            Vec3 currentMotion = this.m_20184_();
            // Adds one tenth of the unit aim vector, renormalises, and rescales to 0.8, so speed
            // stays constant and each update only bends the path. Example: velocity (0.8,0,0) with
            // aim (0,0,1) gives (0.8,0,0.1), normalised to (0.992,0,0.124), times 0.8 is about
            // (0.794,0,0.099).
            Vec3 newMotion = currentMotion.m_82549_(direction.m_82490_(0.1)).m_82541_().m_82490_(speed);

            this.m_20256_(newMotion);

            // 更新旋转
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
            this.m_146922_((float) (Mth.m_14136_(newMotion.f_82479_, newMotion.f_82481_) * (180F / Math.PI)));
            this.m_146926_((float) (Mth.m_14136_(newMotion.f_82480_, Math.sqrt(newMotion.f_82479_ * newMotion.f_82479_ + newMotion.f_82481_ * newMotion.f_82481_)) * (180F / Math.PI)));
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.checkCollisions();

        if (m_9236_().f_46443_) {
            // Trail particle
            for (int i = 0; i < 1; i++) {
                 m_9236_().m_7106_(ParticleTypes.f_123744_, 
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5, 
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5, 
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5, 
                    0, 0, 0);
            }
            // Missile smoke
            m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
    }

    private void checkCollisions() {
        HitResult result = ProjectileUtil.m_278158_(this, this::m_5603_);
        // Any non-miss result, whether entity or block, ends in explode through m_6532_.
        if (result.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(result);
        }
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);
        explode();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);
        Entity hitEntity = result.m_82443_();
        if (this.m_19749_() instanceof LivingEntity owner) {
            // Damage is 0.1 plus the owner's m_21233_ value, and is dealt only when the owner is a
            // LivingEntity.
            float atk = 0.1f + owner.m_21233_();
            if (hitEntity instanceof LivingEntity entity) {
                // Don't damage owned pets or owner
                if (this.m_19749_() instanceof TamableAnimal pet && pet.m_269323_() != null) {
                    if (hitEntity == pet.m_269323_()) return;
                    if (hitEntity instanceof TamableAnimal otherPet && otherPet.m_269323_() == pet.m_269323_()) return;
                }
                
                DamageSource src = this.m_269291_().m_269299_(this, owner);
                entity.m_6469_(src, atk);
                // With the shirokoTerror effect on the owner, the victim's health is also set
                // directly to its m_21223_ minus 1% of its m_21233_, after
                // BlueArchivesUtil.notHurtTime.
                if (owner.m_21023_(ModMobEffects.shirokoTerror.get())) {
                    BlueArchivesUtil.notHurtTime(entity);
                    BlueArchivesUtil.forceSetHealth(entity, entity.m_21223_() - entity.m_21233_() * 0.01f);
                }
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        // There is no block-specific handling; the explosion comes from m_6532_ after this
        // returns.
        super.m_8060_(pResult);
        // Missiles explode on impact regardless of block
    }

    private void explode() {
        // Makes repeated calls do nothing, so the blast and area damage happen once.
        if (this.hasExploded) {
            return;
        }
        this.hasExploded = true;
        
        if (!m_9236_().f_46443_) {
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 1.0F);
            // Power 1.0 with ExplosionInteraction.NONE, so the blast breaks no blocks; the area
            // damage below is separate from it.
            m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1.0f, Level.ExplosionInteraction.NONE);
            
            // Deal damage to nearby entities
            double radius = 4.0;
            List<LivingEntity> nearbyEntities = m_9236_().m_6443_(LivingEntity.class, 
                this.m_20191_().m_82400_(radius), 
                e -> e != this.m_19749_() && this.m_5603_(e));
                
            for (LivingEntity e : nearbyEntities) {
                double dist = this.m_20270_(e);
                // Damage falls off with distance
                float damage = (float) Math.max(0, 6.0 - dist * 1.5); 
                if (damage > 0) {
                    DamageSource source = this.m_269291_().m_269036_(this, this.m_19749_());
                    e.m_6469_(source, damage);
                }
            }
        }
        
        if (m_9236_().f_46443_) {
            for (int i = 0; i < 10; ++i) {
                m_9236_().m_7106_(ParticleTypes.f_123813_, 
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0, 
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 2.0, 
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0, 
                    (this.f_19796_.m_188500_() - 0.5) * 0.5, (this.f_19796_.m_188500_() - 0.5) * 0.5, (this.f_19796_.m_188500_() - 0.5) * 0.5);
            }
        }

        // Removal runs on both sides, after the server damage and the client particles.
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Same owner and pet exclusions as the entity-hit handler, and only living entities pass.
        // This filter also picks hits in checkCollisions and victims in explode.
        if (entity == this.m_19749_()) return false;
        
        if (this.m_19749_() instanceof TamableAnimal pet && pet.m_269323_() != null) {
            if (entity == pet.m_269323_()) return false;
            if (entity instanceof TamableAnimal otherPet && otherPet.m_269323_() == pet.m_269323_()) return false;
        }
        
        return super.m_5603_(entity) && entity instanceof LivingEntity;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("Life", this.life);
        if (this.target != null) {
            pCompound.m_128362_("Target", this.target.m_20148_());
        }
        if (this.targetPosition != null) {
            pCompound.m_128347_("TargetX", this.targetPosition.f_82479_);
            pCompound.m_128347_("TargetY", this.targetPosition.f_82480_);
            pCompound.m_128347_("TargetZ", this.targetPosition.f_82481_);
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.life = pCompound.m_128451_("Life");
        // Casts the level to ServerLevel and finds the target only if it is already present.
        // Otherwise target stays null, and targetPosition or auto-targeting takes over.
        if (pCompound.m_128403_("Target")) {
            UUID targetUUID = pCompound.m_128342_("Target");
            // Need to find entity in level
            var entity = ((ServerLevel)m_9236_()).m_8791_(targetUUID);
            if (entity instanceof LivingEntity) {
                this.target = (LivingEntity) entity;
            }
        }
        // The presence of TargetX alone decides whether all three coordinates are read.
        if (pCompound.m_128441_("TargetX")) {
            this.targetPosition = new Vec3(pCompound.m_128459_("TargetX"), pCompound.m_128459_("TargetY"), pCompound.m_128459_("TargetZ"));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_6783_(double pDistance) {
        // 16384 is 128 squared.
        return pDistance < 16384;
    }
}

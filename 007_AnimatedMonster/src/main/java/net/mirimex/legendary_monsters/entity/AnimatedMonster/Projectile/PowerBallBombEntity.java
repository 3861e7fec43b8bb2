/*
 * A thrown projectile that carries a synced damage value and bullet count, hurts the entity it
 * strikes, and on impact bursts into two rings of SmallPowerBallBombEntity children before
 * removing itself. The longer constructor writes damage and count into the synced slots registered
 * in m_8097_, and the save and load overrides keep them under matching tag keys. When the level's
 * f_46443_ flag is set, m_8119_ only spawns green particles. AreaAttack and the two nearby-entity
 * helpers form a separate cone-shaped damage query centred on this projectile.
 */
package net.mirimex.legendary_monsters.entity.AnimatedMonster.Projectile;

import java.util.List;

import net.mirimex.legendary_monsters.Particle.ModParticles;
import net.mirimex.legendary_monsters.Particle.custom.PowerBombParticle;
import net.mirimex.legendary_monsters.config.ModConfig;
import net.mirimex.legendary_monsters.damagetype.ModDamageTypes;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.TheWarpedOneEntity;
import net.mirimex.legendary_monsters.entity.ModEntities;
import net.mirimex.legendary_monsters.sound.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;

public class PowerBallBombEntity extends ThrowableProjectile {

    /**
     * Leaves DAMAGE and BULLETS_AMOUNT at their registered defaults of 0, so a bomb built this way
     * spawns no children unless m_7378_ later loads saved values.
     */
    public PowerBallBombEntity(EntityType<PowerBallBombEntity> type, Level world) {
        super(type, world);
    }

    public PowerBallBombEntity(EntityType<PowerBallBombEntity> type, Level world, LivingEntity thrower, float damage, int bulletsAmount) {
        super(type, thrower, world);
        this.m_5602_(thrower);
        this.setDamage(damage);
        this.setBulletsAmount(bulletsAmount);

    }

    /**
     * Both keys are registered against this class; they are read and written only through
     * f_19804_, so values set on one side reach the other through synced entity data.
     */
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(PowerBallBombEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> BULLETS_AMOUNT = SynchedEntityData.m_135353_(PowerBallBombEntity.class, EntityDataSerializers.f_135028_);

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DAMAGE, 0.0F);
        this.f_19804_.m_135372_(BULLETS_AMOUNT, 0);
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamage(float damage) {
        this.f_19804_.m_135381_(DAMAGE, damage);
    }

    /**
     * Returns the stored Integer widened to float, which is why the ring loops compare an int
     * counter against a float.
     */
    public float getBulletAmount() {
        return this.f_19804_.m_135370_(BULLETS_AMOUNT);
    }

    public void setBulletsAmount(int bulletsAmount) {
        this.f_19804_.m_135381_(BULLETS_AMOUNT, bulletsAmount);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Damage is applied only when the level's f_46443_ flag is clear, after the superclass has
        // handled the hit.
        if (this.m_9236_().f_46443_) return;
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();

        // A bomb striking its own thrower does nothing; with no owner the check is skipped, but
        // the instanceof test below then blocks damage anyway.
        if (owner != null && target == owner) {
            return;
        }

        if (owner instanceof LivingEntity livingOwner) {
            // The living owner is passed as both sources of the annihilation damage, and the
            // amount is the synced DAMAGE value.
            target.m_6469_(ModDamageTypes.causeAnnihilationDamage(livingOwner, livingOwner), this.getDamage());
        }

    }

    public List<LivingEntity> getEntityLivingBaseNearby(double distanceX, double distanceY, double distanceZ, double radius) {
        return getEntitiesNearby(LivingEntity.class, distanceX, distanceY, distanceZ, radius);
    }

    public <T extends Entity> List<T> getEntitiesNearby(Class<T> entityClass, double dX, double dY, double dZ, double r) {
        // Keeps an entity when it is not this bomb, its m_20270_ value from this bomb is at most r
        // plus half its m_20205_ value, and its m_20186_ value does not exceed this bomb's plus
        // dY.
        return this.m_9236_().m_6443_(entityClass, this.m_20191_().m_82377_(dX, dY, dZ), e -> e != this && this.m_20270_(e) <= r + e.m_20205_() / 2f && e.m_20186_() <= this.m_20186_() + dY);
    }

    /**
     * Damages living entities inside a horizontal wedge of width arc degrees centred on this
     * bomb's m_146908_ angle, scaling damage by the configured StratlingDamageMultiplier.
     */
    public void AreaAttack(float range, float height, float arc, float damage) {
        List<LivingEntity> entitiesHit = getEntityLivingBaseNearby((double) range, (double) height, (double) range, (double) range);
        for (LivingEntity entityHit : entitiesHit) {
            // Converts the bearing to the target into degrees, shifts it by 90 and normalises it
            // below into 0 to 360, the same range as the attacking angle.
            float entityHitAngle = (float) ((Math.atan2((entityHit.m_20189_() - this.m_20189_()), (entityHit.m_20185_() - this.m_20185_())) * (180 / Math.PI) - 90) % 360);
            float entityAttackingAngle = this.m_146908_() % 360.0F;
            if (entityHitAngle < 0) {
                entityHitAngle += 360.0F;
            }
            if (entityAttackingAngle < 0) {
                entityAttackingAngle += 360.0F;
            }
            float entityRelativeAngle = entityHitAngle - entityAttackingAngle;
            float entityHitDistance = (float) Math.sqrt((entityHit.m_20189_() - this.m_20189_()) * (entityHit.m_20189_() - this.m_20189_()) + (entityHit.m_20185_() - this.m_20185_()) * (entityHit.m_20185_() - this.m_20185_()));
            // The last two tests catch targets across the 0/360 seam: with arc 90, a hit angle of
            // 350 and an attacking angle of 10 give 340, which passes the 360 - 45 = 315 test.
            if (((entityHitDistance <= range && entityRelativeAngle <= arc / 2 && entityRelativeAngle >= -arc / 2) ||
                    (entityRelativeAngle >= 360 - arc / 2) || (entityRelativeAngle <= -360 + arc / 2)) &&
                    !this.m_7307_(entityHit) && !(entityHit instanceof TheWarpedOneEntity) && this.m_19749_() instanceof LivingEntity) {
                entityHit.m_6469_(ModDamageTypes.causeAnnihilationDamage(this.m_19749_(), (LivingEntity) this.m_19749_()), (float) (damage * ModConfig.MOB_CONFIG.StratlingDamageMultiplier.get()));

            }
        }
    }

    @Override
    public void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel server) {
            double particleX = m_20185_();
            double particleY = m_20186_() + 2;
            double particleZ = m_20189_();
            // A single GREEN_FIRE_STRIKE particle is spawned two blocks above the impact point
            // with zero spread and speed.
            server.m_8767_(ModParticles.GREEN_FIRE_STRIKE.get(),
                    particleX, particleY, particleZ, 1,
                    0, 0, 0, 0);
        }
        this.m_5496_(ModSounds.DIMENSIONAL_BOMB_EXPLODE.get(), 1.0F, 1.0F);

        // With no owner both loops skip every iteration, so the bomb just plays its sound and is
        // removed.
        LivingEntity entity = (LivingEntity) this.m_19749_();
        // Two rings of smaller bombs: a half-size ring thrown high, then a full ring thrown flat
        float smallBulletAmount = getBulletAmount() * 0.5f;
        for (int i = 0; i < smallBulletAmount; ++i) {
            if (entity != null) {
                // Dividing by half the count spaces bombs 2π/n apart; with 8 bullets the half ring
                // holds 4 bombs 90° apart, while with 5 the half count is 2.5, so i runs 0 to 2
                // and gives three bombs 144° apart.
                float throwAngle = (float) i * 3.1415927f / (smallBulletAmount / 2.0f);
                double sx = this.m_20185_() + (double) (Mth.m_14089_(throwAngle) * 1.0f);
                double sy = this.m_20186_() + this.m_20206_() * 0.2;
                double sz = this.m_20189_() + (double) (Mth.m_14031_(throwAngle) * 1.0f);
                double vx = Mth.m_14089_(throwAngle);
                double vy = 0.0f + entity.m_217043_().m_188501_() * 0.3f;
                double vz = Mth.m_14031_(throwAngle);
                double horizontalLength = Mth.m_14116_((float) (vx * vx + vz * vz));
                SmallPowerBallBombEntity projectile = new SmallPowerBallBombEntity(ModEntities.SMALL_POWER_BALL_BOMB_ENTITY.get(), entity.m_9236_(), entity, 12.0f);
                // Each child's first angle is i * 11.25 degrees; its second is copied from this
                // bomb's m_146909_ value.
                projectile.m_7678_(sx, sy, sz, (float) i * 45f / 4, this.m_146909_());
                float speed = 0.5f;
                // The vertical term adds twice horizontalLength to the random part, so this ring
                // is thrown high at speed 0.5.
                projectile.m_6686_(vx, vy + horizontalLength * 2, vz, speed, 1.0f);
                entity.m_9236_().m_7967_(projectile);
            }
        }

        // Full ring: n bombs spaced 2π/n apart, e.g. 45° for 8, all with a fixed damage of 12.
        for (int i = 0; i < getBulletAmount(); ++i) {
            if (entity != null) {
                float throwAngle = (float) i * 3.1415927f / (getBulletAmount() / 2.0f);
                double sx = this.m_20185_() + (double) (Mth.m_14089_(throwAngle) * 1.0f);
                double sy = this.m_20186_() + this.m_20206_() * 0.2;
                double sz = this.m_20189_() + (double) (Mth.m_14031_(throwAngle) * 1.0f);
                double vx = Mth.m_14089_(throwAngle);
                double vy = 0.0f + entity.m_217043_().m_188501_() * 0.3f;
                double vz = Mth.m_14031_(throwAngle);
                double horizontalLength = Mth.m_14116_((float) (vx * vx + vz * vz));
                SmallPowerBallBombEntity projectile = new SmallPowerBallBombEntity(ModEntities.SMALL_POWER_BALL_BOMB_ENTITY.get(), entity.m_9236_(), entity, 12.0f);
                projectile.m_7678_(sx, sy, sz, (float) i * 45f / 4, this.m_146909_());
                float speed = 0.7f;
                // Only 0.2 of horizontalLength is added vertically at speed 0.7, giving a flatter,
                // faster ring than the first.
                projectile.m_6686_(vx, vy + horizontalLength * 0.2f, vz, speed, 1.0f);
                entity.m_9236_().m_7967_(projectile);
            }
        }

        // Removal comes last so both rings are positioned from this bomb's final location.
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("Damage", this.getDamage());
        // Written as an int under "BulletsAmount" to match the int read in m_7378_; absent keys
        // read back as 0.
        compound.m_128405_("BulletsAmount", this.f_19804_.m_135370_(BULLETS_AMOUNT));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.setDamage(compound.m_128457_("Damage"));
        this.setBulletsAmount(compound.m_128451_("BulletsAmount"));
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Flames appear only on every third f_19797_ count; the inner loop runs once, since
            // only i = 0 is below 0.1.
            if (this.f_19797_ % 3 == 0) {
                for (int i = 0; (double) i < 0.1; i++) {
                    if (this.m_9236_().f_46443_) {
                        double uniformScale = 0.5;
                        this.m_9236_().m_7106_(ModParticles.BIG_GREEN_FLAME.get(), this.m_20208_(uniformScale), this.m_20187_(), this.m_20262_(uniformScale), 0.0D, 0.025D, 0.0D);
                    }
                }
            }
            // Each orb is placed up to 0.75 blocks either side of the bomb on each axis, scaled by
            // 1.5 around a centre offset of 0.5.
            double dx = this.m_20185_() + 1.5f * (this.f_19796_.m_188501_() - 0.5f);
            double dy = this.m_20186_() + 1.5f * (this.f_19796_.m_188501_() - 0.5f);
            double dz = this.m_20189_() + 1.5f * (this.f_19796_.m_188501_() - 0.5f);
            float ran = 0.4f;
            float r = 0.0f;
            // Red and blue stay 0, so only the green channel varies, from 0.7647059 upward by at
            // most 0.4.
            float g = 0.7647059f + this.f_19796_.m_188501_() * ran;
            float b = 0.0f;
            this.m_9236_().m_7106_(new PowerBombParticle.OrbData(r, g, b, 0.5f, 0.8f, this.m_19879_()), dx, dy, dz, 0, 0, 0);
            double offsetX = this.f_19796_.m_188501_() + this.m_20184_().f_82479_;
            double offsetY = this.f_19796_.m_188501_() + this.m_20184_().f_82480_;
            double offsetZ = this.f_19796_.m_188501_() + this.m_20184_().f_82481_;
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7822_(byte id) {
        super.m_7822_(id);
    }


    @Override
    protected float m_7139_() {
        return 0.03F;
    }


    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawning packet so the client creates this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

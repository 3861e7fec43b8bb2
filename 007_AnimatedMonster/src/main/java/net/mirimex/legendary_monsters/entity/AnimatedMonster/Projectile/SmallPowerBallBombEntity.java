/*
 * A thrown fragment that carries its damage in synced entity data, saves it with the entity, and
 * applies it as annihilation damage credited to its owner. Hits are handled only on the server. An
 * entity hit damages the target unless it is the owner or there is no living owner. Every hit of
 * any kind then removes the projectile.
 */
package net.mirimex.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.mirimex.legendary_monsters.damagetype.ModDamageTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A fragment of the power-ball bomb: it deals its damage to the entity it hits (never its owner)
 * and is gone after any hit.
 */
public class SmallPowerBallBombEntity extends ThrowableProjectile {
    /**
     * Synced so both sides hold the value; it stays 0 until the owner constructor sets it.
     */
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(SmallPowerBallBombEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Used by the entity type's factory; this leaves the damage at 0 unless it is loaded from
     * saved data.
     */
    public SmallPowerBallBombEntity(EntityType<SmallPowerBallBombEntity> type, Level world) {
        super(type, world);
    }

    public SmallPowerBallBombEntity(EntityType<SmallPowerBallBombEntity> type, Level world, LivingEntity owner, float damage) {
        super(type, owner, world);
        this.m_5602_(owner);
        this.f_19804_.m_135381_(DAMAGE, damage);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DAMAGE, 0.0F);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;
        Entity target = result.m_82443_();
        // With no owner, or an owner that is not living, the fragment deals no damage.
        if (this.m_19749_() instanceof LivingEntity owner && target != owner) {
            target.m_6469_(ModDamageTypes.causeAnnihilationDamage(this, owner), this.f_19804_.m_135370_(DAMAGE));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Written under the key Damage; a tag without that key reads back as 0.
        compound.m_128350_("Damage", this.f_19804_.m_135370_(DAMAGE));
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.f_19804_.m_135381_(DAMAGE, compound.m_128457_("Damage"));
    }
}

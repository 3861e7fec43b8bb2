/*
 * A short-lived entity that counts life down from 10 on each call of m_8119_, then rerolls seed on
 * each further call for 30 flashes before calling m_146870_. While life is at or above zero, any
 * level that is not a ServerLevel gets m_6580_(2). The shooter and a length travel as synced data:
 * the four-argument constructor writes SHOOTER_UUID and LENGTH, and m_7350_ rebuilds the shooter
 * reference from the UUID on the side that receives it. The packet constructor leaves shooter
 * null, so there it is only filled through m_7350_.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

import org.jetbrains.annotations.NotNull;

public class Laser2Entity extends Entity {
	private int life;
	public long seed;
	private int flashes;
	private LivingEntity shooter;

	public Laser2Entity(PlayMessages.SpawnEntity packet, Level world) {
		this(ModEntities.LASER2.get(), world);
	}

	@Override
	public void m_8119_() {
		// With life 10 and flashes 30, calls 1 to 10 take life from 9 down to 0. Calls 11 to 40
		// drop flashes from 29 to 0 and reroll seed each time. Call 41 finds flashes at 0 and
		// calls m_146870_.
		this.life--;
		if (this.life < 0) {
			if (this.flashes == 0) {
				this.m_146870_();
			} else {
				this.flashes--;
				this.seed = this.f_19796_.m_188505_();
			}
		}

		// flash the sky on the client while the laser is still alive
		if (this.life >= 0 && !(this.m_9236_() instanceof ServerLevel)) {
			this.m_9236_().m_6580_(2);
		}

	}

	/**
	 * Both CompoundTag methods are empty, so life, flashes, seed and shooter are neither written
	 * out nor read back.
	 */
	@Override
	protected void m_7378_(CompoundTag compoundTag) {
	}

	@Override
	protected void m_7380_(CompoundTag compoundTag) {
	}

	@Override
	public @NotNull SoundSource m_5720_() {
		return SoundSource.WEATHER;
	}

	public Laser2Entity(EntityType<Laser2Entity> type, Level world) {
		super(type, world);
		this.f_19811_ = true;
		this.life = 10;
		this.flashes = 30;
		this.seed = this.f_19796_.m_188505_();
	}


	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}



	/**
	 * shooter is set directly here. A null living skips SHOOTER_UUID, so it keeps the empty
	 * default from m_8097_, while LENGTH is always written.
	 */
	public Laser2Entity(EntityType<Laser2Entity> type, Level world, LivingEntity living,float length) {
		super(type, world);
		this.f_19811_ = true;
		this.life = 10;
		this.flashes = 30;
		this.seed = this.f_19796_.m_188505_();
		this.shooter = living;
		if (shooter!=null){
			this.f_19804_.m_135381_(SHOOTER_UUID, Optional.of(shooter.m_20148_()));
		}
		this.f_19804_.m_135381_(LENGTH, length);
	}

	public static final EntityDataAccessor<Optional<UUID>> SHOOTER_UUID = SynchedEntityData.m_135353_(Laser2Entity.class, EntityDataSerializers.f_135041_);
	public static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(Laser2Entity.class, EntityDataSerializers.f_135029_);

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(SHOOTER_UUID, Optional.empty());
		this.f_19804_.m_135372_(LENGTH, 10f);
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		// Only SHOOTER_UUID changes are handled here; LENGTH needs no copy because getLength reads
		// the synced value on every call.
		if (SHOOTER_UUID.equals(key)) {
			Optional<UUID> uuidOptional = this.f_19804_.m_135370_(SHOOTER_UUID);
			if (uuidOptional.isPresent()) {
				Entity entity = this.f_19853_.m_46003_(uuidOptional.get());
				// fall back to scanning every entity in the level
				if (entity == null) {
					for (Entity e : this.f_19853_.m_142646_().m_142273_()) {
						if (uuidOptional.get().equals(e.m_20148_())) {
							entity = e;
							break;
						}
					}
				}
				if (entity instanceof LivingEntity) {
					this.shooter = (LivingEntity) entity;
				} else {
					// 记录更详细的错误信息
					BlueArchivesLogger.getLogger().warn("Shooter not found for UUID: {}", uuidOptional.get());
				}
			} else {
				// 记录UUID被清空的情况
				BlueArchivesLogger.getLogger().info("Shooter UUID cleared");
				this.shooter = null;
			}
		}

	}
	public float getLength(){
		return this.f_19804_.m_135370_(LENGTH);
	}

	public LivingEntity getShooter() {
		return shooter;
	}
	public void setLength(float length) {
		this.f_19804_.m_135381_(LENGTH, length);
	}
}

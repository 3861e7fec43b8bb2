/*
 * A LightningBolt subclass with the same countdown as Laser2Entity: for 10 calls of m_8119_ life
 * stays at or above zero and any non-ServerLevel level gets m_6580_(2), then f_20859_ is rerolled
 * 30 times, then m_146870_ runs on the 41st call. m_8119_ never calls super, so none of
 * LightningBolt's own per-call logic runs. Shooter and length are synced through SHOOTER_UUID and
 * LENGTH. m_7350_ resolves the shooter from the UUID and also mirrors LENGTH into the length
 * field.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

import org.jetbrains.annotations.NotNull;

public class LaserEntity extends LightningBolt {
	private int life;
	public long f_20859_;
	private int flashes;
	private LivingEntity shooter;
	private float length;

	public LaserEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ModEntities.LASER.get(), world);
	}

	@Override
	public void m_8119_() {
		// Traced with life 10 and flashes 30: life reaches 0 after call 10. Over calls 11 to 40,
		// flashes counts 29 down to 0 with a fresh f_20859_ each time. Call 41 reaches m_146870_.
		this.life--;
		if (this.life < 0) {
			if (this.flashes == 0) {
				this.m_146870_();
			} else {
				this.flashes--;
				this.f_20859_ = this.f_19796_.m_188505_();
			}
		}

		// flash the sky on the client while the laser is still alive
		if (this.life >= 0 && !(this.m_9236_() instanceof ServerLevel)) {
			this.m_9236_().m_6580_(2);
		}

	}

	@Override
	public @NotNull SoundSource m_5720_() {
		return SoundSource.WEATHER;
	}

	/**
	 * Used by the packet constructor. Here shooter stays null and the length field stays 0 unless
	 * m_7350_ later runs for their keys.
	 */
	public LaserEntity(EntityType<LaserEntity> type, Level world) {
		super(type, world);
		this.f_19811_ = true;
		this.life = 10;
		this.flashes = 30;
		this.f_20859_ = this.f_19796_.m_188505_();
	}




	public LaserEntity(EntityType<LaserEntity> type, Level world, LivingEntity living,float length) {
		super(type, world);
		this.f_19811_ = true;
		this.life = 10;
		this.flashes = 30;
		this.f_20859_ = this.f_19796_.m_188505_();
		this.shooter = living;
		if (shooter!=null){
			this.f_19804_.m_135381_(SHOOTER_UUID, Optional.of(shooter.m_20148_()));
		}
		this.f_19804_.m_135381_(LENGTH, length);
	}

	public static final EntityDataAccessor<Optional<UUID>> SHOOTER_UUID = SynchedEntityData.m_135353_(LaserEntity.class, EntityDataSerializers.f_135041_);
	public static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(LaserEntity.class, EntityDataSerializers.f_135029_);

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(SHOOTER_UUID, Optional.empty());
		this.f_19804_.m_135372_(LENGTH, 10f);

	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		if (SHOOTER_UUID.equals(key)) {
			Optional<UUID> uuidOptional = this.f_19804_.m_135370_(SHOOTER_UUID);
			if (uuidOptional.isPresent()) {
				// m_46003_ is tried first. The scan below runs only when it returns null, and it
				// makes one pass over every entity the level yields.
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
				// A UUID that matches nothing, or matches a non-living entity, only logs a
				// warning; shooter keeps whatever value it had before.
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
		}else if (LENGTH.equals(key)) {
			this.length = this.f_19804_.m_135370_(LENGTH);
		}


	}
	public float getLength(){
		return this.f_19804_.m_135370_(LENGTH);
	}

	public LivingEntity getShooter() {
		return shooter;
	}
	/**
	 * Writes both the field and synced LENGTH, but getLength reads the synced value, not the
	 * field.
	 */
	public void setLength(float length) {
		this.length = length;
		this.f_19804_.m_135381_(LENGTH, length);
	}
}

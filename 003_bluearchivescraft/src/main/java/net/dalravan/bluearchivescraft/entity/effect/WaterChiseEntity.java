/*
 * A flying Mob that lasts 300 calls of m_6075_. On each call it spawns a particle ring and hits
 * every non-player LivingEntity that BlueArchivesUtil finds in a vertical slice of 7, using
 * getDamage(), which is synced and defaults to 20. After the hit, each target draws one of seven
 * debuffs from a fresh Random. Each debuff is an anonymous TimerEntry: onSkillStart changes the
 * target and sets the persistent-data flag hasBadStateInChise, and onSkillEnd undoes the change
 * and clears the flag. A target whose flag is set gets no new debuff, but it still takes damage
 * every call.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class WaterChiseEntity extends Mob {

	/**
	 * A synced float read by getDamage on every hit; m_8097_ seeds it with 20 and setDamage
	 * overrides it.
	 */
	private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(WaterChiseEntity.class, EntityDataSerializers.f_135029_);

	private int lifeTime;



	public WaterChiseEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ModEntities.water_chise.get(), world);
	}

	public WaterChiseEntity(EntityType<WaterChiseEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0;
		this.m_21557_(true);
		this.m_21530_();
		// Counted down by m_6075_. It also feeds each debuff's timer length, so later hits get
		// shorter timers.
		this.lifeTime = 300;
	}

	public void setDamage(float damage){
		this.f_19804_.m_135381_(DAMAGE, damage);
	}

	public float getDamage(){
		return this.f_19804_.m_135370_(DAMAGE);
	}

	@Override
	public void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DAMAGE, 20f);
	}

	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();

	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public double m_6049_() {
		return -0.35D;
	}

	@Override
	public SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// m_146870_ is called once lifeTime reaches 0, on the 300th call. There is no return, so
		// the particles, damage and debuff rolls of that call still run.
		this.lifeTime -= 1;
		if(this.lifeTime <= 0){
			this.m_146870_();
		}
		BlueArchivesUtil.spawnParticlesInThickCircle(this, ParticleTypes.f_123804_, 100, 7, 1.5);
		// Players are skipped before the damage and before any debuff roll. Every other
		// LivingEntity in the slice is hit on each call, including ones that already carry a
		// debuff.
		for (Entity entity : BlueArchivesUtil.findAllEntitiesInVerticalSlice(this, 7)){
			 if(entity instanceof LivingEntity livingEntity){
				 if(livingEntity instanceof Player){
					 continue;
				 }
				 livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269425_(), getDamage());
				 // pick one of seven random debuffs
				 int debuffIndex = new Random().nextInt(7);
				 // An entity already under a debuff gets no second one.
				 if(livingEntity.getPersistentData().m_128471_("hasBadStateInChise")) continue;
				 // Only the branch equal to debuffIndex runs. Its TimerEntry goes to addSkillTimer
				 // with 13000 + lifeTime*10 as the third argument. lifeTime is already
				 // decremented, so the first call gives 13000 + 299*10 = 15990 and the last call
				 // gives 13000.
				 if(debuffIndex == 0){
					 TimerEntry timerEntry = new TimerEntry() {
						 @Override
						 public void onSkillStart(LivingEntity livingEntity) {
							 // An entity without this attribute gets no change and no flag, so it
							 // can draw a new debuff on the next call.
							 if(livingEntity.m_21051_(Attributes.f_22276_) == null){
								 return;
							 }
							 livingEntity.getPersistentData().m_128379_("hasBadStateInChise", true);
							 // The old value is stored before scaling so that onSkillEnd can
							 // restore it: 20 becomes 15 here, and the stored 20 is written back
							 // at the end.
							 livingEntity.getPersistentData().m_128347_("oldMaxHealth", livingEntity.m_21051_(Attributes.f_22276_).m_22115_());
							 livingEntity.m_21051_(Attributes.f_22276_).m_22100_(livingEntity.m_21051_(Attributes.f_22276_).m_22115_() * 0.75);
						 }

						 @Override
						 public void onTaskRunning(LivingEntity livingEntity) {

						 }

						 @Override
						 public void onSkillEnd(LivingEntity livingEntity) {
							 if(livingEntity.m_21051_(Attributes.f_22276_) == null){
								 return;
							 }
							 // Writes back the stored oldMaxHealth rather than dividing by 0.75,
							 // so any other change made to the attribute during the debuff is
							 // overwritten.
							 double oldHealth = livingEntity.getPersistentData().m_128459_("oldMaxHealth");
							 livingEntity.m_21051_(Attributes.f_22276_).m_22100_(oldHealth);
							 livingEntity.getPersistentData().m_128379_("hasBadStateInChise", false);
						 }
					 };
					 timerEntry.addSkillTimer(livingEntity, 0, 13000 + this.lifeTime*10, 1);
				 }
				 if(debuffIndex == 1){
					 TimerEntry timerEntry = new TimerEntry() {
						 @Override
						 public void onSkillStart(LivingEntity livingEntity) {
							 if(livingEntity.m_21051_(Attributes.f_22279_) == null){
								 return;
							 }
							 livingEntity.getPersistentData().m_128379_("hasBadStateInChise", true);
							 livingEntity.getPersistentData().m_128347_("oldSpeed", livingEntity.m_21051_(Attributes.f_22279_).m_22115_());
							 // Speed is cut to 1% of the value m_22115_ returns, for example 0.25
							 // to 0.0025; oldSpeed keeps the original for onSkillEnd.
							 livingEntity.m_21051_(Attributes.f_22279_).m_22100_(livingEntity.m_21051_(Attributes.f_22279_).m_22115_() * 0.01);
						 }

						 @Override
						 public void onTaskRunning(LivingEntity livingEntity) {

						 }

						 @Override
						 public void onSkillEnd(LivingEntity livingEntity) {
							 if(livingEntity.m_21051_(Attributes.f_22279_) == null){
								 return;
							 }
							 double oldSpeed = livingEntity.getPersistentData().m_128459_("oldSpeed");
							 livingEntity.m_21051_(Attributes.f_22279_).m_22100_(oldSpeed);
							 livingEntity.getPersistentData().m_128379_("hasBadStateInChise", false);
						 }
					 };
					 timerEntry.addSkillTimer(livingEntity, 0, 13000 + this.lifeTime*10, 1);
				 }

				if(debuffIndex ==  2){
					TimerEntry timerEntry = new TimerEntry() {
						@Override
						public void onSkillStart(LivingEntity livingEntity) {
							// This debuff only sets isHurtStateChise. Nothing in this class reads
							// it, and onSkillEnd clears both flags.
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", true);
							livingEntity.getPersistentData().m_128379_("isHurtStateChise",true);
						}

						@Override
						public void onTaskRunning(LivingEntity livingEntity) {

						}

						@Override
						public void onSkillEnd(LivingEntity livingEntity) {
							livingEntity.getPersistentData().m_128379_("isHurtStateChise", false);
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", false);
						}
					};
					timerEntry.addSkillTimer(livingEntity, 0, 13000 + this.lifeTime*10, 1);
				}
				if(debuffIndex == 3){
					TimerEntry timerEntry = new TimerEntry() {
						@Override
						public void onSkillStart(LivingEntity livingEntity) {
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", true);
							// Makes five draws from getRandomOfAllMinecraftBadEffects and skips
							// null and MobEffects.f_19620_. A repeated draw applies the same
							// effect again, so there can be fewer than five distinct effects. Each
							// lasts 300 with amplifier 1.
							for (int b = 0; b < 5; b++) {
								MobEffect mobEffect = BlueArchivesUtil.getRandomOfAllMinecraftBadEffects();
								if(mobEffect != null && mobEffect != MobEffects.f_19620_) {
									livingEntity.m_7292_(new MobEffectInstance(mobEffect, 300, 1));
								}
							}
						}

						@Override
						public void onTaskRunning(LivingEntity livingEntity) {

						}

						@Override
						public void onSkillEnd(LivingEntity livingEntity) {
							// Only the flag is cleared. The mob effects run out on their own
							// duration of 300 rather than with this timer.
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", false);
						}
					};
					timerEntry.addSkillTimer(livingEntity, 0, 13000 + this.lifeTime*10, 1);
				}

				 if(debuffIndex == 4){
					 // Uses the same 7 as the slice search above. With a count of one or less,
					 // this roll builds no timer and sets no flag, so the target is open to a new
					 // roll on the next call.
					 if(BlueArchivesUtil.countEntitiesInVerticalSlice(this, 7) > 1){
						 TimerEntry timerEntry = new TimerEntry() {
							 private Set<WrappedGoal> originalGoals = null;
							 private Set<WrappedGoal> originalTargets = null;
							 @Override
							 public void onSkillStart(LivingEntity livingEntity) {
								 // Targets that are not a PathfinderMob get nothing here and no
								 // flag, and originalGoals stays null for onSkillEnd.
								 if(livingEntity instanceof PathfinderMob mob){
									 livingEntity.getPersistentData().m_128379_("hasBadStateInChise", true);
									 // The copies are taken before the clear below; copying after
									 // it would leave onSkillEnd nothing to put back.
									 originalGoals = new HashSet<>(mob.f_21345_.m_148105_());
									 originalTargets = new HashSet<>(mob.f_21346_.m_148105_());
									 // Both goal sets are cleared in place (copies are kept for
									 // onSkillEnd). The mob then gets a target goal for the nearest
									 // non-player LivingEntity and a melee goal.
									 mob.f_21346_.m_148105_().clear();
									 mob.f_21345_.m_148105_().clear();
									 mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<LivingEntity>(mob, LivingEntity.class, 10, true, false, (target)->{
										 return !(target instanceof Player);
									 }));
									 mob.f_21345_.m_25352_(2, new MeleeAttackGoal(mob, 1.0, true));
								 }
							 }

							 @Override
							 public void onTaskRunning(LivingEntity livingEntity) {

							 }

							 @Override
							 public void onSkillEnd(LivingEntity livingEntity) {
								 // Puts back the stored goals. They stay null when onSkillStart
								 // skipped the mob branch, and then nothing is restored.
								 if(livingEntity instanceof PathfinderMob mob && originalGoals != null){
									 mob.f_21345_.m_148105_().clear();
									 mob.f_21345_.m_148105_().addAll(originalGoals);
									 mob.f_21346_.m_148105_().clear();
									 mob.f_21346_.m_148105_().addAll(originalTargets);
								 }
								 livingEntity.getPersistentData().m_128379_("hasBadStateInChise", false);
							 }
						 };
						 timerEntry.addSkillTimer(livingEntity, 0, 13000 + this.lifeTime*10, 1);
					 }

				 }

				if(debuffIndex == 5){
					TimerEntry timerEntry = new TimerEntry() {
						@Override
						public void onSkillStart(LivingEntity livingEntity) {
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", true);
							// Only sets isNoGoodEffect alongside the shared flag. This class never
							// reads it, and onSkillEnd clears both.
							livingEntity.getPersistentData().m_128379_("isNoGoodEffect",true);
						}

						@Override
						public void onTaskRunning(LivingEntity livingEntity) {

						}

						@Override
						public void onSkillEnd(LivingEntity livingEntity) {
							livingEntity.getPersistentData().m_128379_("isNoGoodEffect", false);
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", false);
						}
					};
					timerEntry.addSkillTimer(livingEntity, 0, 13000 + this.lifeTime*10, 1);
				}
				if(debuffIndex == 6){
					TimerEntry timerEntry = new TimerEntry() {
						@Override
						public void onSkillStart(LivingEntity livingEntity) {
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", true);
							// Same pattern for isBadAttackDamageChise: it is set at start and
							// cleared together with hasBadStateInChise at the end.
							livingEntity.getPersistentData().m_128379_("isBadAttackDamageChise",true);
						}

						@Override
						public void onTaskRunning(LivingEntity livingEntity) {

						}

						@Override
						public void onSkillEnd(LivingEntity livingEntity) {
							livingEntity.getPersistentData().m_128379_("isBadAttackDamageChise", false);
							livingEntity.getPersistentData().m_128379_("hasBadStateInChise", false);
						}
					};
					timerEntry.addSkillTimer(livingEntity, 0, 13000 + this.lifeTime*10, 1);
				}

			 }
		}
	}

	
	/**
	 * m_6094_ returns false, and m_7324_ and m_6138_ are empty, so the inherited behaviour of all
	 * three is replaced by nothing.
	 */
	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public void m_7324_(Entity entityIn) {
	}

	@Override
	public void m_6138_() {
	}

	/**
	 * An empty override, so the inherited body of m_7840_ never runs.
	 */
	@Override
	public void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
	}

	@Override
	public boolean m_20145_() {
		return true;
	}
	/**
	 * Ignores its argument and always passes true to super. m_8107_ also calls it with true after
	 * its inherited step, so the value is set again on every call.
	 */
	@Override
	public void m_20242_(boolean ignored) {
		super.m_20242_(true);
	}
	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);
	}
}

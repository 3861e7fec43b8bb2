/*
 * Defines a hostile mob that geckolib can animate and whose texture name travels in synced entity
 * data. It is built either from its registered type or from a Forge spawn message, which forwards
 * to the typed constructor. m_8099_ puts player and attacker targeting into f_21346_ and chasing,
 * wandering and looking into f_21345_. m_8097_ adds the TEXTURE entry with a default, and
 * getTexture reads it back for the model. createAttributes returns the same five values as
 * BinahV2Entity.
 */
package net.mcreator.binah.entity;

import net.mcreator.binah.init.BinahModEntities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BinahV2ColoredEntity extends Monster implements GeoEntity {
	/**
	 * The texture file name (without folder and extension) that BinahV2ColoredModel draws.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(BinahV2ColoredEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * One cache per entity, created with this instance and handed out unchanged by
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public BinahV2ColoredEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The spawn message's contents are not read; only the type registered as BINAH_V_2_COLORED
		// and the level are used.
		this(BinahModEntities.BINAH_V_2_COLORED.get(), world);
	}

	public BinahV2ColoredEntity(EntityType<BinahV2ColoredEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Lower numbers take precedence within a selector, so the nearest player (priority 1) is
		// preferred over the last attacker (priority 3).
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false, false));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// super.m_8097_() has to run first so the inherited entries are defined; every new
		// instance then starts with bv2texture_colored until another value is set through TEXTURE.
		this.f_19804_.m_135372_(TEXTURE, "bv2texture_colored");
	}

	public String getTexture() {
		// Reads the synced value, so on the client it reflects what was last sent for TEXTURE.
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Identical to BinahV2Entity.createAttributes; the two are separate copies, so a change to
		// one does not reach the other.
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.25)
				.m_22268_(Attributes.f_22276_, 2000)
				.m_22268_(Attributes.f_22284_, 20)
				.m_22268_(Attributes.f_22281_, 30)
				.m_22268_(Attributes.f_22277_, 144);
	}
}

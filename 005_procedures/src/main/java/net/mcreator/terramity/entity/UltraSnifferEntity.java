/*
 * Defines a hostile mob with the same six goals as GundalfEntity, in the same order and with the
 * same numbers. It differs only in the registry entry it looks up, ULTRA_SNIFFER, and in its
 * attribute values. TerramityModEntities registers it with a 1.9 by 1.75 size instead of 0.6 by
 * 1.95.
 */
package net.mcreator.terramity.entity;

import net.mcreator.terramity.init.TerramityModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class UltraSnifferEntity extends Monster {
	public UltraSnifferEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The type comes from ULTRA_SNIFFER, which must be registered before a spawn packet for
		// this mob is handled.
		this(TerramityModEntities.ULTRA_SNIFFER.get(), world);
	}

	public UltraSnifferEntity(EntityType<UltraSnifferEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Targets players with mustSee and mustReach both false, the same as the Gundalf.
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false, false));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		// Ends with FloatGoal at number 6, the same as GundalfEntity.
		this.f_21345_.m_25352_(6, new FloatGoal(this));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Sets f_22279_ 0.25 against the Gundalf's 0.3, f_22276_ 120 against 40, f_22281_ 10
		// against 8, and keeps f_22284_ 0 and f_22277_ 32.
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22279_, 0.25)
				.m_22268_(Attributes.f_22276_, 120)
				.m_22268_(Attributes.f_22284_, 0)
				.m_22268_(Attributes.f_22281_, 10)
				.m_22268_(Attributes.f_22277_, 32);
	}
}

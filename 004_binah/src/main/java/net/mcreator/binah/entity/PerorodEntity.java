/*
 * Defines a hostile mob that targets the nearest player or its last attacker and otherwise wanders
 * and looks around. It is built from its registered type or from a Forge spawn message, and
 * createAttributes returns five values.
 */
package net.mcreator.binah.entity;

import net.mcreator.binah.init.BinahModEntities;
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

public class PerorodEntity extends Monster {
	public PerorodEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The spawn message is not read; the type comes from BinahModEntities.PEROROD.
		this(BinahModEntities.PEROROD.get(), world);
	}

	public PerorodEntity(EntityType<PerorodEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false, false));
		// Attack at priority 2 outranks wandering at 4 and looking around at 5 in f_21345_.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// On the last four values it sits between RororoEntity and BinahV2Entity, for example 60 <
		// 200 < 2000 and 6 < 12 < 30.
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.3)
				.m_22268_(Attributes.f_22276_, 200)
				.m_22268_(Attributes.f_22284_, 8)
				.m_22268_(Attributes.f_22281_, 12)
				.m_22268_(Attributes.f_22277_, 48);
	}
}

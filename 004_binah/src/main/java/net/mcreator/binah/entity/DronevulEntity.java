/*
 * Defines a passive pathfinding mob with only wandering and looking goals, built from its
 * registered type or from a Forge spawn message. Its four attribute values are the same as
 * DroneMissileEntity's.
 */
package net.mcreator.binah.entity;

import net.mcreator.binah.init.BinahModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class DronevulEntity extends PathfinderMob {
	public DronevulEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Only the type registered as DRONEVUL and the level are used; the packet contents are
		// ignored.
		this(BinahModEntities.DRONEVUL.get(), world);
	}

	public DronevulEntity(EntityType<DronevulEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Wandering at priority 1 outranks looking around at priority 2 in f_21345_; nothing is
		// added to f_21346_, so this mob picks no target.
		this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.35)
				.m_22268_(Attributes.f_22276_, 15)
				.m_22268_(Attributes.f_22284_, 0)
				.m_22268_(Attributes.f_22277_, 16);
	}
}

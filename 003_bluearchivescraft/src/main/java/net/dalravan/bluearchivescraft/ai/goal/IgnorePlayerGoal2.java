/*
 * Keeps passing null to the animal's m_6710_ while BlueArchivesUtil.findPlayerWithEffect, called
 * with 6.0 and ModMobEffects.Kayoko, returns true. The helper is called afresh in every method, so
 * no player is stored, and the result can differ between the checks and the per-tick clearing.
 */
package net.dalravan.bluearchivescraft.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class IgnorePlayerGoal2 extends Goal {

	private final Animal animal;

	public IgnorePlayerGoal2(Animal mob) {
		this.animal = mob;
		this.m_7021_(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean m_8036_() {
		// The same animal is passed as both the first and third argument.
		return BlueArchivesUtil.findPlayerWithEffect(this.animal, 6.0D, animal, ModMobEffects.Kayoko.get());
	}

	@Override
	public boolean m_8045_() {
		return BlueArchivesUtil.findPlayerWithEffect(this.animal, 6.0D, animal, ModMobEffects.Kayoko.get());
	}

	@Override
	public void m_8056_() {
		if (BlueArchivesUtil.findPlayerWithEffect(this.animal, 6.0D, animal, ModMobEffects.Kayoko.get())) {
			this.animal.m_6710_(null);
		}
	}

	@Override
	public void m_8037_() {
		if (BlueArchivesUtil.findPlayerWithEffect(this.animal, 6.0D, animal, ModMobEffects.Kayoko.get())) {
			this.animal.m_6710_(null);
		}
	}

}

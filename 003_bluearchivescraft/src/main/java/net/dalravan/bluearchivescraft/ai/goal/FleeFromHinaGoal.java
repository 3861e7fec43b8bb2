/*
 * Makes a mob run from the nearest player found within 10 blocks, but only while that player
 * passes m_21023_ for ModMobEffects.HINA. m_8036_ searches for the player and stores it in
 * closestPlayer. m_8045_ and m_8037_ reuse that stored player without searching again. Each
 * m_8037_ call sends navigation toward a point 10 units straight away from that player.
 */
package net.dalravan.bluearchivescraft.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

public class FleeFromHinaGoal extends Goal {

	private final Mob mob;
	private final double speedModifier;
	/**
	 * Written only by m_8036_, so it stays the same player, even if a nearer one appears, until
	 * that method runs again.
	 */
	private Player closestPlayer;

	public FleeFromHinaGoal(Mob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.m_7021_(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		this.closestPlayer = this.mob.f_19853_.m_45930_(this.mob, 10.0);
		// 100.0 is 10 squared, the same radius as the search above.
		return this.closestPlayer != null && this.mob.m_20280_(this.closestPlayer) < 100.0
				&& this.closestPlayer.m_21023_(ModMobEffects.HINA.get());
	}

	@Override
	public boolean m_8045_() {
		return this.closestPlayer != null && this.mob.m_20280_(this.closestPlayer) < 100.0
				&& this.closestPlayer.m_21023_(ModMobEffects.HINA.get());
	}

	@Override
	public void m_8056_() {
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		// Only the effect is rechecked here, not the distance; m_8045_ is what enforces the
		// 10-block limit.
		if (this.closestPlayer != null && this.closestPlayer.m_21023_(ModMobEffects.HINA.get())) {
			Vec3 fleeDirection = new Vec3(this.mob.m_20185_() - this.closestPlayer.m_20185_(),
					this.mob.m_20186_() - this.closestPlayer.m_20186_(),
					this.mob.m_20189_() - this.closestPlayer.m_20189_()).m_82541_();
			Vec3 targetPos = this.mob.m_20182_().m_82549_(fleeDirection.m_82490_(10.0));
			this.mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
					this.speedModifier);
		}
	}

}

/*
 * Makes a mob run from the nearest player within 10 blocks, with no effect check, so any player
 * that close sets it off. m_8036_ stores the player, and the other methods reuse it. Each m_8037_
 * call steers navigation 10 units away from that player. Only when m_5448_ returns that same
 * player is null passed to m_6710_.
 */
package net.dalravan.bluearchivescraft.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FleeFromPlayerBiggerGoal extends Goal {

	private final Mob mob;
	private final double speedModifier;
	private Player closestPlayer;

	public FleeFromPlayerBiggerGoal(Mob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.m_7021_(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		this.closestPlayer = this.mob.f_19853_.m_45930_(this.mob, 10.0D);
		return this.closestPlayer != null && this.mob.m_20280_(this.closestPlayer) < 100.0;
	}

	@Override
	public boolean m_8045_() {
		// Reuses the player stored by m_8036_, so a closer player arriving later is ignored until
		// m_8036_ runs again.
		return this.closestPlayer != null && this.mob.m_20280_(this.closestPlayer) < 100.0;
	}

	@Override
	public void m_8056_() {
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		if (this.closestPlayer != null) {
			Vec3 fleeDirection = new Vec3(this.mob.m_20185_() - this.closestPlayer.m_20185_(),
					this.mob.m_20186_() - this.closestPlayer.m_20186_(),
					this.mob.m_20189_() - this.closestPlayer.m_20189_()).m_82541_();
			Vec3 targetPos = this.mob.m_20182_().m_82549_(fleeDirection.m_82490_(10.0D));
			this.mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, this.speedModifier);
			// Compared by identity, so a different result from m_5448_ is left untouched.
			if (this.mob.m_5448_() == this.closestPlayer) {
				this.mob.m_6710_(null);
			}
		}
	}

}

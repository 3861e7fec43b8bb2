/*
 * Runs the asuna movement skill for 2 cost, as a two-step sequence stored in persistent data. Each
 * successful use sets isTwoUseFall to 80, then either spends a pending follow-up or starts a first
 * use.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Asuna {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.asuna.get())
				&& entity instanceof Player _player)) {
			if (BlueArchivesUtil.consumeCost(_player, 2)) {
				BlueArchivesUtil.spawnBASkillParticle(_player);
				_player.getPersistentData().m_128405_("isTwoUseFall", 80);
				// An isTwoUse above zero marks the follow-up window opened by an airborne first
				// use. It is cleared here so that the next press starts over, and moveTo is called
				// with 3.
				if (_player.getPersistentData().m_128451_("isTwoUse") > 0) {
					_player.getPersistentData().m_128405_("isTwoUse", 0);
					BlueArchivesUtil.moveTo(_player, 3);
				} else {
					// A first use sets NoDamageAsuna to 30 and isAsunaDamage to true. In the air
					// it calls m_6135_ and opens a 30-long isTwoUse window; on the ground it calls
					// moveTo with 2 and opens no window.
					_player.getPersistentData().m_128405_("NoDamageAsuna", 30);
					_player.getPersistentData().m_128379_("isAsunaDamage", true);
					if (BlueArchivesUtil.isEntityInAir(_player)) {
						_player.m_6135_();
						_player.getPersistentData().m_128405_("isTwoUse", 30);
					} else {
						BlueArchivesUtil.moveTo(_player, 2);
					}
				}
			}
		}
	}
}

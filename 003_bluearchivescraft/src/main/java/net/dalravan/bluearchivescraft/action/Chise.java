/*
 * Runs the chise skill for a Player that has that effect. It spends 5 through consumeCost, and
 * only on success does it show the skill particle, set isSuperProChiseAttack to true and set
 * ChiseMustAttack to 500 in persistent data.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Chise {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.chise.get())
				&& entity instanceof Player _player)) {
			if (BlueArchivesUtil.consumeCost(_player, 5)) {
				BlueArchivesUtil.spawnBASkillParticle(_player);
				_player.getPersistentData().m_128379_("isSuperProChiseAttack", true);
				_player.getPersistentData().m_128405_("ChiseMustAttack", 500);
			}
		}
	}
}

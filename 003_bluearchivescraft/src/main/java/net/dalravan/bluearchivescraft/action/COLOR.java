/*
 * Runs the shirokoTerror skill for a Player that has that effect, with no cost check. It shows the
 * skill particle, then spawns f_123762_ particles, calls setPosTo with 15, and spawns the same
 * particles again.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class COLOR {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.shirokoTerror.get())
				&& entity instanceof Player _player)) {
			BlueArchivesUtil.spawnBASkillParticle(_player);
			BlueArchivesUtil.spawnParticles(_player,ParticleTypes.f_123762_);
			// The two spawnParticles calls bracket setPosTo, one before it and one after.
			BlueArchivesUtil.setPosTo(_player,15);
			BlueArchivesUtil.spawnParticles(_player,ParticleTypes.f_123762_);
		}
	}
}

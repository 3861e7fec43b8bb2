/*
 * Runs the Himari skill for 3 cost. It finds the first player within 5.5 through findToPlayerFirst
 * and, if one exists, registers a TimerEntry on it: the start hook sets MOREDAMMM to 400 and the
 * end hook sets it back to 0.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class HIMM {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.Himari.get())
				&& entity instanceof Player _player)) {
			if (BlueArchivesUtil.consumeCost(_player, 3)) {
				BlueArchivesUtil.spawnBASkillParticle(_player);
				// consumeCost runs before this search, so a use that finds no target still goes
				// through the cost call.
				Player target = BlueArchivesUtil.findToPlayerFirst(_player, 5.5);
				if (target != null) {
					TimerEntry timerEntry = new TimerEntry() {
						@Override
						public void onTaskRunning(LivingEntity living) {
						}

						@Override
						public void onSkillStart(LivingEntity living) {
							living.getPersistentData().m_128405_("MOREDAMMM", 400);
						}

						@Override
						public void onSkillEnd(LivingEntity living) {
							living.getPersistentData().m_128405_("MOREDAMMM", 0);
						}
					};
					// The arguments are 0, 20000 and 1. onTaskRunning does nothing, so MOREDAMMM
					// stays at 400 until onSkillEnd writes 0.
					timerEntry.addSkillTimer(target,0,20000,1);
				}
			}
		}
	}
}

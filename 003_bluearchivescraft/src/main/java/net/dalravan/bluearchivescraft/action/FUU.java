/*
 * Runs the fuuka skill for 5 cost. It first heals the caster by 65 percent of its own m_21233_,
 * then walks the entities that findAllLivingsAndSource returns within 8. While the caster's
 * m_21233_ is below 320, each other Player in the list gets the same heal with particles.
 * Otherwise, each non-Player gets a TimerEntry that sets BADHEALTH to 310 and resets it to 0 when
 * the timer ends.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class FUU {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.fuuka.get())
				&& entity instanceof Player _player)) {
			if (BlueArchivesUtil.consumeCost(_player, 5)) {
				BlueArchivesUtil.spawnBASkillParticle(_player);
				_player.m_5634_(_player.m_21233_() * 0.65F);
				_player.f_19853_.m_7106_(ParticleTypes.f_123750_,
						_player.m_20185_(), _player.m_20186_() + 2, _player.m_20189_(), 0.0D, 1.0D, 0.0D);
				List nearbyLivings = BlueArchivesUtil.findAllLivingsAndSource(_player, 8);
				for (Object nearbyEntity : nearbyLivings) {
					// The threshold depends only on the caster, so every entry takes the same
					// branch. For example, a caster value of 20 heals each other player by 13,
					// while 320 or more switches the loop to marking non-players.
					if (_player.m_21233_() < 320) {
						// The identity check keeps the caster, if the list contains it, from being
						// healed a second time.
						if (nearbyEntity instanceof Player _playerT && _playerT != _player) {
							_playerT.m_5634_(_player.m_21233_() * 0.65F);
							_playerT.f_19853_.m_7106_(ParticleTypes.f_123750_,
									_playerT.m_20185_(), _playerT.m_20186_() + 2, _playerT.m_20189_(), 0.0D, 1.0,
									0.0D);
						}
					} else {
						if (!(nearbyEntity instanceof Player)) {
							TimerEntry timerEntry = new TimerEntry() {
								@Override
								public void onTaskRunning(LivingEntity living) {
								}

								@Override
								public void onSkillStart(LivingEntity living) {
									{
										living.getPersistentData().m_128405_("BADHEALTH", 310);
									}
								}

								@Override
								public void onSkillEnd(LivingEntity living) {
                                    living.getPersistentData().m_128405_("BADHEALTH", 0);
								}
							};
							// A new TimerEntry is built for each entity and registered with 0,
							// 15000 and 1; the cast relies on the list holding LivingEntity
							// objects.
							timerEntry.addSkillTimer((LivingEntity) nearbyEntity, 0, 15000, 1);
						}
					}
				}
			}
		}
	}
}

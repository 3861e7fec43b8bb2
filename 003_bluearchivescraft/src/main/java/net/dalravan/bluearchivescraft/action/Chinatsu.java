/*
 * Runs the Chinatsu support skill for 4 cost. It looks for a player within 3 through findToPlayer,
 * heals that player, applies f_19606_ for 500 at amplifier 1, and registers a TimerEntry that
 * raises CCC (and CCCC with a medikit) to 500 and later resets both to 0. If the caster carries
 * the medikit curio, the caster also gets the same heal and effect.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class Chinatsu {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.Chinatsu.get())
				&& entity instanceof Player _player)) {
			if (BlueArchivesUtil.consumeCost(_player, 4)) {
				BlueArchivesUtil.spawnBASkillParticle(_player);
				Player target = BlueArchivesUtil.findToPlayer(_player, 3, _player);
				if (target != null) {

					// The amount comes from the caster's m_21233_, not the target's; a caster
					// value of 20 gives 15.
					target.m_5634_(_player.m_21233_() * 0.75F);
					target.f_19853_.m_7106_(ParticleTypes.f_123750_,
							target.m_20185_(), target.m_20186_() + 2, target.m_20189_(), 0.0D, 1.0D,
							0.0D);
					// The effect is added only when f_46443_ is false.
					if (!target.f_19853_.f_46443_) {
						target.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 500, 1));
					}
					TimerEntry timerEntry = new TimerEntry() {
						@Override
						public void onTaskRunning(LivingEntity living) {
						}

						@Override
						public void onSkillStart(LivingEntity living) {
							living.getPersistentData().m_128405_("CCC", 500);
							// The medikit check reads the captured caster, while the values are
							// written on living, the entity the timer runs for.
							if (CuriosUtil.hasCurios(_player,ModItems.medikit.get())){
								living.getPersistentData().m_128405_("CCCC", 500);
							}
						}

						@Override
						public void onSkillEnd(LivingEntity living) {
							{
								living.getPersistentData().m_128405_("CCC", 0);
								living.getPersistentData().m_128405_("CCCC", 0);
							}
						}
					};
					// Registers the timer on the target with the arguments 0, 25000 and 1.
					// onSkillEnd zeroes CCCC even when it was never set.
					timerEntry.addSkillTimer(target, 0, 25000, 1);
				}
				// Runs whether or not a target was found.
				if (CuriosUtil.hasCurios(_player,ModItems.medikit.get())){
					_player.m_5634_(_player.m_21233_() * 0.75F);
					if (!_player.f_19853_.f_46443_) {
						_player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 500, 1));
					}
				}
			}
		}
	}
}

/*
 * Handles the ARIS skill for a Player that has the ARIS effect, checked through m_21023_. When
 * m_6144_ is false, it spends one ArisPower charge from persistent data, calls m_5634_ with a
 * share of m_21233_, spawns particles and adds 2 to the cost tracker. When m_6144_ is true, it
 * spends nothing and instead resets usePowerTimer and re-arms two flags.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class Aris2 {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity && _entity.m_21023_(ModMobEffects.ARIS.get())
				&& entity instanceof Player _player) {
			{
				if (!_player.m_6144_()) {
					// An ArisPower of zero or less means no charge is left, so nothing happens,
					// not even the skill particle.
					if (entity.getPersistentData().m_128451_("ArisPower") > 0) {
						BlueArchivesUtil.spawnBASkillParticle(_player);
						// Lowers the count by exactly one, for example 3 to 2; entity and _player
						// are the same object, so the read and the write touch one map.
						_player.getPersistentData().m_128405_("ArisPower",
								(entity.getPersistentData().m_128451_("ArisPower") - 1));
						// With the hair_band curio, m_5634_ gets half of m_21233_ (a value of 20
						// gives 10); without it, it gets 15 percent (20 gives 3).
						if (CuriosUtil.hasCurios(_player, ModItems.hair_band.get())){
							_player.m_5634_(_player.m_21233_() * 0.50F);
						} else {
							_player.m_5634_(_player.m_21233_() * 0.15F);
						}

						_player.f_19853_.m_7106_(ParticleTypes.f_123750_,
								_player.m_20185_(), _player.m_20186_() + 2, _player.m_20189_(), 0.0D, 1.0D,
								0.0D);
						// This path calls addCost(2) on the player's cost object rather than
						// consumeCost.
						BlueArchivesUtil.getCost(_player).addCost(2);
					}
				} else {
					// Resets the timer to 0 and sets canAddAris and canAddArisMusic to true.
					entity.getPersistentData().m_128405_("usePowerTimer", 0);
					entity.getPersistentData().m_128379_("canAddAris", true);
					entity.getPersistentData().m_128379_("canAddArisMusic", true);
				}
			} 
		}
	}
}

/*
 * Toggles the hare skill for a Player that has that effect, with no cost check. Each call flips
 * the JNKQ flag and sends the player one of two messages. Turning the skill off also clears
 * hasHareDamage on the player and resets noHareDamage on every entity that forLevelEntity yields
 * for the level.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Iterator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class HARE {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.hare.get())
				&& entity instanceof Player _player)) {
			BlueArchivesUtil.spawnBASkillParticle(_player);
			// A missing JNKQ reads as false, so the first use turns the skill on.
			if (!entity.getPersistentData().m_128471_("JNKQ")) {
				BlueArchivesUtil.sendEntityMessage(_player, "技能开启", _player);
				entity.getPersistentData().m_128379_("JNKQ", true);
			} else {
				BlueArchivesUtil.sendEntityMessage(_player, "技能关闭", _player);
				entity.getPersistentData().m_128379_("JNKQ", false);
				entity.getPersistentData().m_128379_("hasHareDamage", false);
				// Clearing noHareDamage across the whole level removes the marker from any entity
				// that was given it while the skill was on.
				Iterator entities = BlueArchivesUtil.forLevelEntity(entity.f_19853_);
				while (entities.hasNext()) {
					Entity damageEntity = (Entity) entities.next();
					damageEntity.getPersistentData().m_128379_("noHareDamage", false);
				}
			}
		}
	}
}

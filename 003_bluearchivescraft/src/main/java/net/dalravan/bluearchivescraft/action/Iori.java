/*
 * Runs a skill for a player whose m_21023_ check passes for the effect held in ModMobEffects.Lori
 * and who pays 3 through consumeCost. It shows particles and hands loriDamage with 3 to m_128405_
 * on the persistent data.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Iori {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Lori.get())) && (entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 3))) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.getPersistentData().m_128405_("loriDamage", 3);
        }
    }
}

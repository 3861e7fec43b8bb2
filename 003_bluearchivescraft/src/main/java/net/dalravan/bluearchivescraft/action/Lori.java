/*
 * Runs a paid skill for a Player that passes the m_21023_ check on ModMobEffects.Lori: after a
 * cost of 3 it spawns particles and stores a persistent-data counter.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Lori {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Lori.get())) {
            if (entity instanceof Player player) {
                if (BlueArchivesUtil.consumeCost(player,3)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // The value is overwritten rather than added to, so two casts in a row leave
                    // loriDamage at 3, not 6.
                    player.getPersistentData().m_128405_("loriDamage",3);
                }
            }
        }
    }
}

/*
 * Runs a paid skill for a Player that passes the m_21023_ check on ModMobEffects.Midori: after a
 * cost of 3 it spawns particles and stores a persistent-data int.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Midori {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Midori.get())) {
            if (entity instanceof Player player) {
                if (BlueArchivesUtil.consumeCost(player,3)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // MDMSD is set to 5 on each cast, replacing any value left over rather than
                    // adding to it.
                    player.getPersistentData().m_128405_("MDMSD",5);
                }
            }
        }
    }
}

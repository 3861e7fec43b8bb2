/*
 * Runs a paid skill for a Player that passes the m_21023_ check on ModMobEffects.karin: after a
 * cost of 7 it spawns particles and sets a persistent-data flag.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Karin {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.karin.get())) {
            if (entity instanceof Player player) {
                if (BlueArchivesUtil.consumeCost(player,7)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // This method only ever sets maxKarinDamageAttack to true and never clears it.
                    player.getPersistentData().m_128379_("maxKarinDamageAttack", true);
                }
            }
        }
    }
}

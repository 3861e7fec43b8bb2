/*
 * Runs a paid skill for a Player that passes the m_21023_ check on ModMobEffects.MEI_YOU: after a
 * cost of 3 it spawns particles and sets a persistent-data flag.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MEI_YOU {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
            if (entity instanceof Player player) {
                if (BlueArchivesUtil.consumeCost(player,3)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // The write goes through entity, which is the same object as player, so the
                    // flag lands on the caster. This method never clears it.
                    entity.getPersistentData().m_128379_("MeiYouAttack",true);
                }
            }
        }
    }
}

/*
 * Runs a paid skill for a Player that passes the m_21023_ check on ModMobEffects.MIKA: after a
 * cost of 6 it spawns particles and stores two persistent-data ints.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MIKA {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.MIKA.get())) {
            if (entity instanceof Player player) {
                if(BlueArchivesUtil.consumeCost(player,6)){
                    BlueArchivesUtil.spawnBASkillParticle(player);

                    // There is no timer here. Both values are overwritten on each cast, FWAttack
                    // with 90 and FWATTACKTIME with 140, and nothing in this class lowers them.
                    player.getPersistentData().m_128405_("FWAttack",90);
                    player.getPersistentData().m_128405_("FWATTACKTIME",140);
                }
            }
        }
    }
}

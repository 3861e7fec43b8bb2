/*
 * Runs the Wisadel skill: a Player with the wisadel effect who pays a cost of 5 sees the skill
 * particles, and the persistent boolean isCirtDamage is set to true. No timer is registered, so
 * nothing here clears the flag.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Wisadel {
    public static void execute(Entity entity){
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.wisadel.get())) {
                if (entity instanceof Player player) {
                    if(BlueArchivesUtil.consumeCost(player,5)){
                        BlueArchivesUtil.spawnBASkillParticle(player);
                        // Any code that reads this flag must use this exact key spelling.
                        player.getPersistentData().m_128379_("isCirtDamage",true);
                    }
                }
            }
        }
    }
}

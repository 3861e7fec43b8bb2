/*
 * A player who has the WAKAMO effect and pays a cost of 4 gets the counter numbWAttack set to 5 in
 * its persistent data.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class WAKAMO {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.WAKAMO.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 4)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            // The value is overwritten, not added to, so recasting resets the counter to 5 instead
            // of stacking it.
            entity.getPersistentData().m_128405_("numbWAttack", 5);
        }
    }

}

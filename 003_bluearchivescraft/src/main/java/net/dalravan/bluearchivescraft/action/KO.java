/*
 * Runs a paid skill for a Player that passes the m_21023_ check on ModMobEffects.koyuki: it
 * charges 4 through BlueArchivesUtil.consumeCost, then spawns skill particles and hands over one
 * FIRE_BALL stack.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class KO {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.koyuki.get())) {
            if (entity instanceof Player player) {
                // The particles and the item come only after consumeCost returns true, so a
                // refused charge leaves the player unchanged by this method.
                if (BlueArchivesUtil.consumeCost(player,4)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.FIRE_BALL.get()));
                }
            }
        }
    }
}

/*
 * Runs a paid skill for a Player that passes the m_21023_ check on ModMobEffects.Mutsuki: after a
 * cost of 3 it spawns skill particles and gives one BOMB_BAG.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MKI {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Mutsuki.get())) {
            if (entity instanceof Player player) {
                // When consumeCost refuses the charge, nothing here runs, so no particles appear
                // and no bag is given.
                if (BlueArchivesUtil.consumeCost(player,3)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);

                    // Adds one BOMB_BAG per paid 3-point cast; a full inventory drops it at the
                    // player's feet.
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.BOMB_BAG.get()));
                }
            }
        }
    }
}

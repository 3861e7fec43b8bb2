/*
 * Runs the Serina skill: a Player with the Serina effect who pays a cost of 2 is healed by a share
 * of maximum health and given one serina_medikit item.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Serina {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.Serina.get())) {
                if (entity instanceof Player player) {
                    if (BlueArchivesUtil.consumeCost(player,2)) {
                        BlueArchivesUtil.spawnBASkillParticle(player);
                        // The amount is 0.6 times m_21233_, so a value of 20 heals 12.
                        player.m_5634_(0.6F*player.m_21233_());
                        // Each cast passes a fresh stack holding one medikit.
                        BlueArchivesUtil.safeItemGive(player,new ItemStack(ModItems.serina_medikit.get()));
                    }
                }
            }
        }
    }
}

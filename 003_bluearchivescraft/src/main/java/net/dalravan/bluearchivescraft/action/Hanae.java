/*
 * Runs a skill for a player whose m_21023_ check passes for the hanae mob effect. It charges 6
 * through consumeCost, shows the skill particles, passes 0.6 times m_21233_() to m_5634_ and hands
 * over one hanae_medikit stack through safeItemGive.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Hanae{
    public static void execute(Entity entity) {

        if (entity == null)
            return;
        // The && chain evaluates left to right, so consumeCost is reached, and the 6 charged, only
        // after the effect check and the Player check have both passed.
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.hanae.get())) && (entity instanceof Player player) && BlueArchivesUtil.consumeCost(player, 6)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.m_5634_(player.m_21233_() * 0.6f);
            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.hanae_medikit.get()));
        }
    }
}

/*
 * Runs a skill for a player whose m_21023_ check passes for the kirino effect. The && chain
 * reaches consumeCost only after that check and the Player check, so the cost of 6 is charged just
 * then. Particles are then shown and safeItemGive hands over one handcuffs stack.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Kirino {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.kirino.get())) && (entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 6))) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.handcuffs.get()));
        }
    }
}

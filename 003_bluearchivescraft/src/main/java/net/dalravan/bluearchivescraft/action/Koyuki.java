/*
 * Runs a skill for a player whose m_21023_ check passes for the koyuki effect. Because consumeCost
 * comes last in the && chain, the 4 is charged only after the effect and Player checks pass. It
 * then shows particles and hands over one FIRE_BALL stack through safeItemGive.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Koyuki {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.koyuki.get())) && (entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 4))) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.FIRE_BALL.get()));
        }
    }
}

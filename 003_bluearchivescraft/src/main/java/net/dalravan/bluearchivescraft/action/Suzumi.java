/*
 * Runs the suzumi skill for a player who has the suzumi effect. After paying 4 cost, the caster
 * gets one flash_bang item.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class Suzumi {
    public static void execute(Entity entity) {
        if (entity == null) return;
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.suzumi.get()))&& (entity instanceof Player caster &&consumeCost(caster, 4))) {
                    spawnBASkillParticle(caster);
                    {
                        // One stack of a single item is given per successful use; there is no side
                        // check, so whichever side calls this hands it out.
                        safeItemGive(caster, new ItemStack(ModItems.flash_bang.get()));
                    }
                }
    }
}

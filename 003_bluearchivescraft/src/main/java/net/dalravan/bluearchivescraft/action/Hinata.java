/*
 * Runs a skill for a player whose m_21023_ check passes for the hinata effect and who pays 5
 * through consumeCost. It shows particles and hands HinataDamage with 5 to m_128405_ on the
 * persistent data. When CuriosUtil.hasCurios finds inventory_management_ledger, it also applies
 * MobEffects.f_19596_ for 180 ticks at amplifier 1. It then passes one effect picked by
 * getRandomOfBadEffects to m_21195_.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class Hinata{
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        // The cost of 5 is charged only after the effect check and the Player check pass, because
        // && stops at the first false operand.
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.hinata.get())) && (entity instanceof Player player) && BlueArchivesUtil.consumeCost(player, 5)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.getPersistentData().m_128405_("HinataDamage", 5);
            if (CuriosUtil.hasCurios(player, ModItems.inventory_management_ledger.get())) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 180, 1));
                // The helper can return null, and the check below keeps m_21195_ from being called
                // with it; in that case only the f_19596_ effect is added.
                MobEffect randomOfBadEffects = BlueArchivesUtil.getRandomOfBadEffects(player);
                if (randomOfBadEffects != null) {
                    player.m_21195_(randomOfBadEffects);
                }
            }
        }
    }
}

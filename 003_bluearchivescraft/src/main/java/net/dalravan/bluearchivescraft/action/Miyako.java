/*
 * Runs a skill for a player whose m_21023_ check passes for the miyako effect and who pays 3
 * through consumeCost. It shows particles, applies MobEffects.f_19606_ for 300 ticks at amplifier
 * 1, and hands isMiyakoAttack with a count to m_128405_ on the persistent data.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class Miyako {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.miyako.get())) && (entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 3))) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 300, 1));
            // The value passed is 3 when CuriosUtil.hasCurios finds dilapidated_brand_name on the
            // player, and 1 otherwise.
            player.getPersistentData().m_128405_("isMiyakoAttack",CuriosUtil.hasCurios(player, ModItems.dilapidated_brand_name.get()) ?3:1);
        }
    }
}

/*
 * Runs a skill for a player whose m_21023_ check passes for the hasumi effect and who pays 5
 * through consumeCost. It shows particles and hands hasumiMaxDamage with true to m_128379_ on the
 * player's persistent data.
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

public class Hasumi{
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        // consumeCost sits last in the chain, so the 5 is charged only when the effect and Player
        // checks have already passed.
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.hasumi.get())) && (entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 5))) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.getPersistentData().m_128379_("hasumiMaxDamage",true);
            // Both extras depend on CuriosUtil.hasCurios finding use_old_notebook: the
            // hasumiMaxDamageNoCirt flag, and MobEffects.f_19596_ for 100 ticks at amplifier 2.
            // Without the notebook, only hasumiMaxDamage is passed.
            if(CuriosUtil.hasCurios(player,ModItems.use_old_notebook.get())){
                player.getPersistentData().m_128379_("hasumiMaxDamageNoCirt",true);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2));

            }

        }
    }
}

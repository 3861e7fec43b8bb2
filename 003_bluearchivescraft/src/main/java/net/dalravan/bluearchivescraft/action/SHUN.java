/*
 * Runs the shun skill: it pays 5 cost, then on the server sets the supershun flag. Unless the
 * caster wears the childhood_memory curio, it also adds two short effects: 60 ticks at amplifier 4
 * and 100 ticks at amplifier 2.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SHUN {
    public static void execute(Entity entity) {
        if (entity == null) return;
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.shun.get()))&& (entity instanceof Player caster &&consumeCost(caster, 5))) {
                    // consumeCost has already run on whichever side calls this. On a level with
                    // f_46443_ set, nothing after this point happens.
                    if (entity instanceof Player player && player.f_19853_.f_46443_)
                        return;
                    spawnBASkillParticle(caster);
                    caster.getPersistentData().m_128379_("supershun", true);
                    if (!CuriosUtil.hasCurios(caster, ModItems.childhood_memory.get())) {
                        caster.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 3 * 20, 4));
                        caster.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 5 * 20, 2));
                    }
                }


    }
}

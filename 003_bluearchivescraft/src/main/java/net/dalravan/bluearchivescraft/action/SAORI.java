/*
 * Runs the SAORI skill for a player who has the SAORI effect. With the facemask curio, the skill
 * costs 2 and sets both the SSAI count and the SSAIFirst flag. Without it, the skill costs 4 and
 * sets SSAI alone.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SAORI {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.SAORI.get())) {
            if (CuriosUtil.hasCurios(livingEntity, ModItems.facemask.get())) {
                // A wearer of the facemask whose cost check fails gets nothing; control never
                // falls through to the 4-cost branch below.
                if (entity instanceof Player caster && consumeCost(caster, 2)) {
                    spawnBASkillParticle(caster);
                    caster.getPersistentData().m_128405_("SSAI", 4);
                    caster.getPersistentData().m_128379_("SSAIFirst", true);
                }
            } else if (entity instanceof Player caster && consumeCost(caster, 4)) {
                spawnBASkillParticle(caster);
                caster.getPersistentData().m_128405_("SSAI", 4);
            }
        }
    }
}

/*
 * Applies the XING_YE skill to a player who has the effect and pays a cost of 4. On the server the
 * player gets three 200-tick effects, and on either side the superAttack flag is set. If the
 * AdmissionTicket curio is worn, one of those effects is also shared with players within 5 blocks.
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

public class XING_YE {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.XING_YE.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 4)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            // Effects are added only on the server, while the superAttack flag below is written on
            // whichever side runs this code.
            if (!player.f_19853_.m_5776_()) {
                // Amplifiers are zero-based, so 1, 2 and 6 give levels II, III and VII.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 6));
            }
            entity.getPersistentData().m_128379_("superAttack", true);
            if (CuriosUtil.hasCurios(player, ModItems.AdmissionTicket.get())) {
                // Each player found in range gets the same effect and amplifier that the caster
                // received on the second line, for 200 ticks.
                for (Entity e : BlueArchivesUtil.findAllEntities(player, 5)) {
                    if (e instanceof Player otherPlayer) {
                        otherPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 2));
                    }
                }
            }
        }
    }

}

/*
 * Runs a support skill for a Player that passes the m_21023_ check on ModMobEffects.Mari, with a
 * cost of 2. BlueArchivesUtil.findToPlayer picks a target player, who gets m_5634_ with a share of
 * m_21233_ and a particle burst. Then every effect reported by getBadEffectsWithDetails is applied
 * to the caster with the same duration and amplifier and removed from the target.
 */
package net.dalravan.bluearchivescraft.action;

import com.ibm.icu.impl.Pair;

import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Mari {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Mari.get())) {
            if (entity instanceof Player player) {
                if (BlueArchivesUtil.consumeCost(player,2)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    Player target = BlueArchivesUtil.findToPlayer(player, 3, player);
                    // The target may be null, and then only the cost and particles happen. The
                    // level flag f_46443_ must also be false for anything to reach the target.
                    if (target != null && !target.f_19853_.f_46443_) {
                        // The amount is 0.18 of m_21233_; for example, an m_21233_ of 20 gives
                        // 3.6.
                        target.m_5634_(target.m_21233_() * 0.18f);
                        if (target.f_19853_ instanceof ServerLevel serverLevel)
                            serverLevel.m_8767_(ParticleTypes.f_123750_,
                                    target.m_20185_(),
                                    target.m_20186_() + 2,
                                    target.m_20189_(),
                                    0, 0, 1, 0, 1);
                        // Move the target's harmful effects onto the caster
                        Map<MobEffect, Pair<Integer, Integer>> badEffects = BlueArchivesUtil.getBadEffectsWithDetails(target);
                        // Each entry's Pair gives the duration as first and the amplifier as
                        // second. The caster gets the effect before m_21195_ strips it from the
                        // target, one effect at a time.
                        for (Map.Entry<MobEffect, Pair<Integer, Integer>> entry : badEffects.entrySet()) {
                            MobEffect effect = entry.getKey();
                            Pair<Integer, Integer> details = entry.getValue();
                            int duration = details.first;
                            int amplifier = details.second;
                            player.m_7292_(new MobEffectInstance(effect, duration, amplifier));
                            target.m_21195_(effect);
                        }
                    }
                }
            }
        }
    }
}

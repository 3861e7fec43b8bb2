package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class RIO {
    public static void execute(Entity entity) {
        if (entity == null) return;
         // Cost is spent only when the caster is a player, has the rio effect and holds no
         // other student, because consumeCost is the last operand of the short-circuit test.
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.rio.get()))&& (entity instanceof Player caster && getBlueEffectsWithNoRio(caster) == null &&consumeCost(caster, 6))) {
                    // A caster who already holds another student copies none.
                    if (getBlueEffectsWithNoRio(caster) != null) return;
                    spawnBASkillParticle(caster);
                    boolean find = false;
                    // Only the first nearby player with a non-null random effect counts; the
                    // caster gets that effect for 400 ticks (20 s) and the loop stops.
                    for (Entity entityiterator : findAllEntitiesWithBox(caster, 3)) {
                        if (entityiterator instanceof Player player) {
                            MobEffect randomEffect = getBlueEffectsWithNoRio(player);
                            if (randomEffect != null) {
                                find = true;
                                caster.m_7292_(new MobEffectInstance(randomEffect, 400));
                                break;
                            }
                        }
                    }
                    // Fallback needs at least two players within 999 blocks, counted by
                    // findPlayerNumbers.
                    if (!find && findPlayerNumbers(caster, 999) >= 2) {
                        applyRandomEffectCard(caster, 400);
                    }
                }

    }

    /**
     * True only when the entity has the rio effect and hasEffect also holds; null gives false.
     */
    public static boolean has(LivingEntity entity) {
        if (entity == null) return false;
        return entity.m_21023_(ModMobEffects.rio.get()) && hasEffect(entity);
    }
}

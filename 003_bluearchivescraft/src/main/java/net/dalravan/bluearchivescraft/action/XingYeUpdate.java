/*
 * Refreshes short effects on a living entity on the server. One 60-tick effect is applied on every
 * call, and a second 60-tick effect at amplifier 1 is added while health is at or below 30% of
 * maximum.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class XingYeUpdate {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && !entity.f_19853_.f_46443_) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0));
            // With a maximum of 20, the second effect applies at 6 health or less.
            if (livingEntity.m_21223_() <= (livingEntity.m_21233_() * 0.3f)) {
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 1));
            }
        }
    }
}

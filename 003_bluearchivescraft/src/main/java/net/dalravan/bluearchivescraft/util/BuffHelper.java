/*
 * Picks one of the eleven listed MobEffects fields at random and applies it to the given entity
 * through m_7292_, as a MobEffectInstance with the caller's duration and amplifier 4.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.Random;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class BuffHelper {
    private static final MobEffect[] EFFECTS = {
            MobEffects.f_19600_,
            MobEffects.f_19605_,
            MobEffects.f_19596_,
            MobEffects.f_19606_,
            MobEffects.f_19607_,
            MobEffects.f_19616_,
            MobEffects.f_19621_,
            MobEffects.f_19608_,
            MobEffects.f_19603_,
            MobEffects.f_19617_,
            MobEffects.f_19601_,
    };

    public static void applyRandomPositiveEffect(LivingEntity player, int duration) {
        Random random = new Random();
        // nextInt(EFFECTS.length) gives an index from 0 to 10, each equally likely. A new Random
        // is created on every call.
        MobEffect randomEffect = EFFECTS[random.nextInt(EFFECTS.length)];
        MobEffectInstance customEffect = new MobEffectInstance(
                randomEffect,
                duration, // 持续时间
                4            // 等级
        );
        player.m_7292_(customEffect);
    }
}

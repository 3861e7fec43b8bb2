/*
 * Implements a status effect whose m_6742_ passes four fresh MobEffectInstance objects, with fixed
 * durations and amplifiers, to a player's m_7292_ on each call.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class ShizukoEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.shizuko";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity,
                        AttributeMap attributeMap,
                        int pAmplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "shizuko", livingEntity);
    }
    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        super.m_6742_(entityLiving, amplifier);
        if(entityLiving instanceof Player player){
            // No check of f_19853_.f_46443_ is made, unlike several effects in this package, so
            // these calls run wherever m_6742_ runs.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 20, 2));//20
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 1));//20
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 20, 1));//20
            // This instance is 300 long at amplifier 2, against 20 for the other three.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 2));
        }
    }
}

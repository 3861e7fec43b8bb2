/*
 * Runs the base tick logic and then, for players only, applies a MobEffectInstance of f_19603_
 * with duration 100 and amplifier 1. Non-players get just the base behaviour, and m_6385_ plays
 * the "miyako" sound.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MiyakoEffect extends BaseEffect{

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.miyako";
    }

    public void m_6385_(LivingEntity living, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(living.f_19853_, "miyako", living);
    }

    public void m_6742_(LivingEntity living, int pAmplifier) {
        super.m_6742_(living, pAmplifier);
        if (living instanceof Player) {
            // A new instance is applied on each call while the entity is a Player.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, 1));
        }
    }
}

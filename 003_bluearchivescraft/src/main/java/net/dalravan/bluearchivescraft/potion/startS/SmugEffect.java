/*
 * Defines a BaseEffect subclass whose m_19481_ returns a fixed key string. Its m_6385_ passes
 * server players to BlueArchivesUtil.addAdvancement with "smug". Its m_6742_ first defers to
 * BaseEffect, then adds a 300-duration MobEffects.f_19596_ instance to the entity. Last, it
 * removes every harmful effect that BlueArchivesUtil.getEffects lists for that entity.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class SmugEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.smug";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        if (entity instanceof ServerPlayer sPlayer) {
            BlueArchivesUtil.addAdvancement(sPlayer, "smug");
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);

        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300));

        // A null list from getEffects means nothing is removed. Otherwise each listed harmful
        // effect is passed to m_21195_ in turn.
        List<MobEffect> mobEffects = BlueArchivesUtil.getEffects(entity, MobEffectCategory.HARMFUL);

        if (mobEffects != null) {
            for (MobEffect mobEffect : mobEffects) {
                entity.m_21195_(mobEffect);
            }
        }

    }
}

/*
 * Defines the asuna effect: m_6385_ plays the asuna sound at the entity, and m_6742_ adds four
 * vanilla mob effects to a player on top of the BaseEffect behaviour.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AsunaEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.asuna";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"asuna",entity);
    }
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        // Non-player entities get only what super.m_6742_ does.
        if (entity instanceof Player player) {
            if (!player.f_19853_.f_46443_){
                // Each of the four lasts 600 ticks and has a fixed amplifier of 1, 0, 1 or 99, so
                // the amplifier passed into m_6742_ never changes them.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_,600, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,600, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,600, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19621_,600, 99));
            }
        }
    }
}

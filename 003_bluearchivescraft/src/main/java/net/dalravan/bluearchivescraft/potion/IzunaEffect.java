/*
 * Gives a Player holder f_19596_ at amplifier 1 for 20 on each m_6742_ call, and spawns particles
 * while its SuperNOIZ persistent value is positive. m_6385_ plays the izuna sound.
 */
package net.dalravan.bluearchivescraft.potion;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class IzunaEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.izuna";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "izuna", entity);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        if (entity instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 1));
            }
            // This check sits outside the f_46443_ guard, so it runs whatever that flag holds.
            // SuperNOIZ is only read in this class, never written.
            if (player.getPersistentData().m_128451_("SuperNOIZ")> 0) {
                BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123760_,6);
            }

        }
    }
}

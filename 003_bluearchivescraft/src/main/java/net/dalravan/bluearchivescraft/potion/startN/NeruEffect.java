/*
 * For players only, each call grants several 200-tick effects. Once health falls to 40 percent of
 * max, the player switches to an enhanced mode kept in persistent flags. Enhanced mode shows red
 * particles, raises MobEffects.f_19596_ from amplifier 2 to 4, and strips harmful effects on every
 * call. A one-time sound marks the switch.
 */
package net.dalravan.bluearchivescraft.potion.startN;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class NeruEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.neru";
    }

    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "neru", pLivingEntity);
    }

    @Override
    public void m_6742_(LivingEntity player, int pAmplifier) {
        // Non-players return before super.m_6742_, so base tick behaviour is skipped for them too.
        if (!(player instanceof Player)) {
            return;
        }
        super.m_6742_(player, pAmplifier);

        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 200, 3));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 3));
        // With a max of 20 the threshold is 8, so health 8 or lower triggers. This method never
        // clears the flags, so once set, the enhanced branch keeps running even after healing.
        if (player.m_21223_() <= player.m_21233_() * 0.4f) {
            player.getPersistentData().m_128379_("isNeru2", true);
            player.getPersistentData().m_128379_("isNeru", true);
            // "isNeruSound" guards the two sounds so they play only on the first trigger, not
            // every call.
            if (!player.getPersistentData().m_128471_("isNeruSound")) {
                BlueArchivesUtil.playSound(player, SoundEvents.f_11893_);
                BlueArchivesUtil.playBASound(player.f_19853_, "neru2", player);
                player.getPersistentData().m_128379_("isNeruSound", true);
            }
        }
        if (player.getPersistentData().m_128471_("isNeru2")) {
            BlueArchivesUtil.spawnParticles(player, (SimpleParticleType) ModParticleTypes.RED3.get(), 3);

            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 4));
            // A null result removes nothing; otherwise each listed harmful effect is removed with
            // m_21195_ on every call.
            List<MobEffect> mobEffects = BlueArchivesUtil.getEffects(player, MobEffectCategory.HARMFUL);
            if (mobEffects != null) {
                for (MobEffect mobEffect : mobEffects) {
                    player.m_21195_(mobEffect);
                }
            }
        } else {

            // Below-threshold players who never triggered get the weaker amplifier 2.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 2));
        }


    }
}

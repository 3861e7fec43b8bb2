/*
 * For player holders on the server, counts calls in persistent data, grants MobEffects.f_19606_ on
 * every 405th call and keeps MobEffects.f_19616_ present; non-player holders get only
 * super.m_6742_.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HifumiEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hifumi";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "hifumi", entity);
    }

    @Override
    public void m_6742_(@NotNull LivingEntity living, int amplifier) {
        super.m_6742_(living, amplifier);
        if (living instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                // The counter lives in each player's persistent data, not on the effect, so
                // players count separately. At 405 it grants f_19606_ for 300 ticks at amplifier 1
                // and resets to 0, so the next call counts 1 again.
                player.getPersistentData().m_128405_("DamageDefenceHifumi", player.getPersistentData().m_128451_("DamageDefenceHifumi") + 1);
                if (player.getPersistentData().m_128451_("DamageDefenceHifumi") >= 405) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 300, 1));
                    player.getPersistentData().m_128405_("DamageDefenceHifumi", 0);
                }
                // Added with duration -1 and amplifier 4 only while absent, so an existing
                // instance is not replaced.
                if (!player.m_21023_(MobEffects.f_19616_)) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19616_, -1, 4));
                }
            }
        } else {
            return;
        }
    }
}

/*
 * Defines an effect that plays the "kokona" sound when added. On each tick for a player, while the
 * level's f_46443_ flag is false, it renews resistance, speed and (if none is running)
 * regeneration, all at amplifier 1 (level II).
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KokonaEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.kokona";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        //添加效果时播放音频
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"kokona",livingEntity);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if (livingEntity instanceof Player player){
            if(player.f_19853_.f_46443_) return;

            // 200 ticks is 10 seconds. Because these are re-added every tick, they stay near full
            // length and fade about 10 s after this effect ends.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200 , 1));
            // Unlike the other two, regeneration is not re-added while one runs, so a running
            // instance plays out to its end before a new one starts.
            if(!player.m_21023_(MobEffects.f_19605_)){
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200 , 1));
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200 , 1));
        }
    }
}

/*
 * Defines an effect that plays the "koyuki" sound when added. On each tick, while the level's
 * f_46443_ flag is false, it gives the holder resistance I, luck V and strength II for 40 ticks;
 * the holder can be any living entity, not only players.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KoyukiEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.koyuki";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"koyuki",livingEntity);
    }





    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);

        if(!livingEntity.f_19853_.f_46443_){
            //给一个效果，抗性，幸运，力量
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40 , 0));
            // Amplifier 4 is level V. With 40-tick (2 s) lengths renewed each tick, all three
            // lapse within two seconds of this effect ending.
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 40 , 4));
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40 , 1));
        }
    }


}

/*
 * Implements a status effect that plays its sound in m_6385_. In m_6742_, for a player where
 * f_19853_.f_46443_ is false, it passes a 20-long f_19606_ instance at amplifier 0 to m_7292_ on
 * each call. It also declares a public static AttributeModifier.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

public class ShunEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.shun";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity,
                        AttributeMap attributeMap,
                        int pAmplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "shun", livingEntity);
    }

    /**
     * MULTIPLY_BASE adds the amount times the attribute's base value, so on a base of 0.1 this
     * takes off 0.015. The UUID comes from CuriosUtil.RANDOMUUID.
     */
    public final static AttributeModifier MODIFIER = new AttributeModifier(CuriosUtil.RANDOMUUID, "bad_speed", -0.15D, AttributeModifier.Operation.MULTIPLY_BASE);

    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        super.m_6742_(entityLiving, amplifier);
        if(entityLiving instanceof Player player){
            if (!player.f_19853_.f_46443_) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 0));//20
            }
        }
    }
}

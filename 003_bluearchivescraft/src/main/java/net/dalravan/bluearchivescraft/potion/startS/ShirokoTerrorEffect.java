/*
 * Implements a status effect that keeps working only while the player also has the Shiroko effect;
 * without it, the effect passes itself to m_21195_ and returns. While both are present, m_20095_
 * is called when m_6060_ or f_146810_ holds. An f_19618_ instance is passed to m_7292_ at half of
 * m_21233_ or below.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class ShirokoTerrorEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.shiroko_terror";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "color", livingEntity);
    }

    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        super.m_6742_(entityLiving, amplifier);
        if (entityLiving instanceof Player player) {
            if (!player.m_21023_(ModMobEffects.Shiroko.get())) {
                // canRemoveBlue is true only around the m_21195_ call and is set back to false
                // right after it.
                player.getPersistentData().m_128379_("canRemoveBlue", true);
                player.m_21195_(this);
                //强行去除效果
                entityLiving.getPersistentData().m_128379_("canRemoveBlue", false);
                return;
            }
            //-------------------------------------------有效果时候生效-------
            if (player.m_6060_() || player.f_146810_) {
                player.m_20095_();
            }
            // With m_21233_ at 20, a value of 10 or less qualifies. The 20-long instance is passed
            // again on each such call.
            if (player.m_21223_() <= player.m_21233_() / 2) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 1));//1秒
            }
        }
    }
}

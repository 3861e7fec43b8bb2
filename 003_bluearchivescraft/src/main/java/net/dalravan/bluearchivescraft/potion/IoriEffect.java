/*
 * On each m_6742_ call, passes the holder to BlueArchivesUtil.findPlayerWithData with the key
 * addLoriDamage and the value 10, then, when f_46443_ is false, re-adds two MobEffects to the
 * holder. m_6385_ only plays the ir sound.
 */
package net.dalravan.bluearchivescraft.potion;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class IoriEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.iori";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "ir", entity);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        BlueArchivesUtil.findPlayerWithData(entity,"addLoriDamage",10, true, entity);

        // Both effects get a duration of 20 and are re-added on every call without a presence
        // check. The findPlayerWithData call above sits outside this guard.
        if(!entity.f_19853_.f_46443_){
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_,20,3));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_,20,1));
        }
    }
}

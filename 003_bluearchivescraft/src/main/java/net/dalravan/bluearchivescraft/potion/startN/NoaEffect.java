/*
 * Supplies the effect key "effect.blue_archivescraft.noa" from m_19481_ and plays the "noa" sound
 * at the holder whenever m_6385_ is called; the rest is inherited from BaseEffect.
 */
package net.dalravan.bluearchivescraft.potion.startN;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class NoaEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.noa";
    }

    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "noa", pLivingEntity);
    }
}

/*
 * Declares an effect keyed effect.blue_archivescraft.rio whose m_6385_ only plays the rio sound
 * through BlueArchivesUtil. Any per-call behaviour comes from BaseEffect.
 */
package net.dalravan.bluearchivescraft.potion;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class RioEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.rio";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "rio", entity);
    }
}

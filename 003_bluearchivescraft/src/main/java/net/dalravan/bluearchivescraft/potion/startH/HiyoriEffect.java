/*
 * Returns the key "effect.blue_archivescraft.hiyori" from m_19481_ and plays the "o" sound when
 * m_6385_ runs. m_6742_ is not overridden, so each call does only what BaseEffect supplies.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HiyoriEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hiyori";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "o", entity);
    }
}

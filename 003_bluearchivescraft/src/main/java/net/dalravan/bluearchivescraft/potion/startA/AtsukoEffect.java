/*
 * BaseEffect subclass that supplies the key effect.blue_archivescraft.atsuko and, in m_6385_,
 * plays the sound id "m" at the entity through BlueArchivesUtil.playBASound, inheriting all other
 * behaviour.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AtsukoEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.atsuko";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"m",entity);
    }
}

/*
 * Declares an effect whose m_19481_ returns a fixed key string. Its m_6385_ calls
 * BlueArchivesUtil.playBASound with the entity's f_19853_, the id "g" and the entity itself, while
 * m_6742_ is inherited from BaseEffect.
 */
package net.dalravan.bluearchivescraft.potion.startY;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class YuzuEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.yuzu";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "g", entity);
    }
}

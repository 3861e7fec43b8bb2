/*
 * Defines an effect with the key suffix water whose only added behaviour is playing the god_apple
 * sound in m_6385_; ticking is left to BaseEffect.
 */
package net.dalravan.bluearchivescraft.potion;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class WaterEffect extends BaseEffect {
    @NotNull
    @Override
    public String m_19481_() {
        return "effect.blue_archivescraft.water";
    }
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "god_apple", entity);
    }
}

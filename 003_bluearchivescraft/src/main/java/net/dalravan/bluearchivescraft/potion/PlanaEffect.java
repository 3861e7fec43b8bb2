/*
 * Plays the plana sound when m_6385_ runs and grants the plana advancement if the holder is a
 * ServerPlayer. m_6742_ adds nothing beyond the BaseEffect call.
 */
package net.dalravan.bluearchivescraft.potion;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class PlanaEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.plana";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "plana", entity);
        // A plain LivingEntity holder hears the sound but gets no advancement.
        if(entity instanceof ServerPlayer player){
            BlueArchivesUtil.addAdvancement(player,"plana");
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
    }
}

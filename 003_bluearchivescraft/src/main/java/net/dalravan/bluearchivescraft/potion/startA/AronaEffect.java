/*
 * Beneficial effect that plays the arona sound on application and, for a ServerPlayer, grants the
 * arona advancement through addAdvancement; its m_6742_ only delegates, so BaseEffect's recording
 * runs unchanged.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AronaEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.arona";
    }

    @Override
    public void m_6385_(LivingEntity p_19469_, AttributeMap p_19470_, int p_19471_) {

        BlueArchivesUtil.playBASound(p_19469_.f_19853_, "arona", p_19469_);
        // Other living entities only get the sound; the advancement needs a ServerPlayer.
        if(p_19469_ instanceof ServerPlayer serverPlayer){
            BlueArchivesUtil.addAdvancement(serverPlayer,"arona");
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity,amplifier);
    }
}

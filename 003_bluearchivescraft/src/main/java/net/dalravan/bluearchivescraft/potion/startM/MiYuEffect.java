/*
 * Defines an effect with key "effect.blue_archivescraft.mei_you" that only plays the "a" sound
 * through BlueArchivesUtil.playBASound from the m_6385_ hook.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MiYuEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.mei_you";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"a",livingEntity);
    }
}

/*
 * Defines an effect with key "effect.blue_archivescraft.xiao_chun" that only plays the "b" sound
 * through BlueArchivesUtil.playBASound from the m_6385_ hook.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KoharuEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.xiao_chun";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"b",entity);
    }
}

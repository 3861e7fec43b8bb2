/*
 * Defines an effect whose only behaviour besides its key string is playing the "kisaki" sound
 * through BlueArchivesUtil.playBASound from the m_6385_ hook; per-tick behaviour is BaseEffect's.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KisakiEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.kisaki";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        //添加效果时播放音频
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"kisaki",livingEntity);
    }
}

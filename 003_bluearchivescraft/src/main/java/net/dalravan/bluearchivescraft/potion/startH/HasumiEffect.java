/*
 * Plays the hasumi sound for the holder when m_6385_ is called and does nothing else. Its name key
 * is effect.blue_archivescraft.hasumi.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HasumiEffect extends BaseEffect {
        @Override
        public @NotNull String m_19481_() {
            return "effect.blue_archivescraft.hasumi";
    }
    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        // Unlike the Hanae and Hinata effects, it starts no chain and tracks no holders.
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "hasumi", pLivingEntity);
    }
}

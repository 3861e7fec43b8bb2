/*
 * Beneficial effect keyed effect.blue_archivescraft.ako whose m_6385_ only plays the "l" sound
 * through playBASound at the entity, without calling super; its per-call behavior is inherited
 * from BaseEffect unchanged.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AkoEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.ako";
    }

    @Override
    public void m_6385_(LivingEntity p_19469_, AttributeMap p_19470_, int p_19471_) {

        BlueArchivesUtil.playBASound(p_19469_.f_19853_, "l", p_19469_);
    }
}

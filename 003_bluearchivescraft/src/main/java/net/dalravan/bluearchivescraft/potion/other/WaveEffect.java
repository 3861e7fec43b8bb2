/*
 * A bad effect that calls BlueArchivesUtil.notHurtTime on the entity on every call, then passes
 * the call to BaseOtherBadEffect.
 */
package net.dalravan.bluearchivescraft.potion.other;

import net.minecraft.world.entity.LivingEntity;
import net.dalravan.bluearchivescraft.potion.base.BaseOtherBadEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class WaveEffect extends BaseOtherBadEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.wave";
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // This runs before super, so whatever notHurtTime changes is already in place when the
        // base class's per-call logic sees the entity.
        BlueArchivesUtil.notHurtTime(livingEntity);
        super.m_6742_(livingEntity, amplifier);
    }

    @Override
    public int m_19484_() {
        return 16729344;
    }
}

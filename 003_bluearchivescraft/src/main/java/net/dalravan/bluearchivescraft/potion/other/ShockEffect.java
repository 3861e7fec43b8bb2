/*
 * A bad effect whose per-call hook forces an entity downward when f_19861_ is false and f_20899_
 * is true, then hands the call on to BaseOtherBadEffect.
 */
package net.dalravan.bluearchivescraft.potion.other;

import net.minecraft.world.entity.LivingEntity;
import net.dalravan.bluearchivescraft.potion.base.BaseOtherBadEffect;

import org.jetbrains.annotations.NotNull;

public class ShockEffect extends BaseOtherBadEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.shock";
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // The vector becomes exactly (0, -0.8, 0), so any x and z part is dropped. Super runs
        // whether or not the condition holds.
        if(!livingEntity.f_19861_ && livingEntity.f_20899_) {
            livingEntity.m_20334_(0, -0.8, 0);
        }
        super.m_6742_(livingEntity, amplifier);
    }

    @Override
    public int m_19484_() {
        return 16729344;
    }
}

/*
 * Harmful effect keyed effect.blue_archivescraft.burn that removes itself from an entity once
 * m_20069_ or m_20071_ reports true, and otherwise defers each call to the inherited m_6742_.
 */
package net.dalravan.bluearchivescraft.potion.other;

import net.minecraft.world.entity.LivingEntity;
import net.dalravan.bluearchivescraft.potion.base.BaseOtherBadEffect;

import org.jetbrains.annotations.NotNull;

public class BurnEffect extends BaseOtherBadEffect {
    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.burn";
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // 如果处于水中则移除该效果
        if (livingEntity.m_20069_() || livingEntity.m_20071_()) {
            livingEntity.m_21195_(this);
        } else {
            super.m_6742_(livingEntity, amplifier); // 否则调用父类方法
        }
    }
    /**
     * Returns a fixed value in place of the inherited one.
     */
    public int m_19484_() {
        return 0xFF4500;
    }
}

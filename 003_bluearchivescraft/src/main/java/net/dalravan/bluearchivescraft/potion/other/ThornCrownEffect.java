/*
 * A bad effect that adds only its own translation key and the same m_19484_ integer that
 * ShockEffect and WaveEffect return.
 */
package net.dalravan.bluearchivescraft.potion.other;

import net.dalravan.bluearchivescraft.potion.base.BaseOtherBadEffect;

import org.jetbrains.annotations.NotNull;

public class ThornCrownEffect extends BaseOtherBadEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.thorn_crown";
    }

    @Override
    public int m_19484_() {
        return 16729344;
    }

}

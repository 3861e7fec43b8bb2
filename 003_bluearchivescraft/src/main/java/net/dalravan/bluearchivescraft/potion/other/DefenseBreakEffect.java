/*
 * Harmful effect that adds nothing to BaseOtherBadEffect except its key,
 * effect.blue_archivescraft.defense_break.
 */
package net.dalravan.bluearchivescraft.potion.other;

import net.dalravan.bluearchivescraft.potion.base.BaseOtherBadEffect;

import org.jetbrains.annotations.NotNull;

public class DefenseBreakEffect extends BaseOtherBadEffect {
    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.defense_break";
    }
}

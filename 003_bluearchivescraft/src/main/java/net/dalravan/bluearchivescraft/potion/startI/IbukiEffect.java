package net.dalravan.bluearchivescraft.potion.startI;

import net.dalravan.bluearchivescraft.potion.base.BaseEffect;

import org.jetbrains.annotations.NotNull;

/**
 * The ibuki student effect. It has no behaviour of its own; holding it unlocks the Ibuki skill
 * (action/Ibuki).
 */
public class IbukiEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.ibuki";
    }
}

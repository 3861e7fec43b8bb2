/*
 * Base for harmful effects: it sets the HARMFUL category, leaves initializeClient empty, makes
 * m_6584_ return true for any arguments and passes m_19481_ through to super, so subclasses
 * override it to give their own key.
 */
package net.dalravan.bluearchivescraft.potion.base;

import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import org.jetbrains.annotations.NotNull;

public class BaseOtherBadEffect extends MobEffect {
    public BaseOtherBadEffect() {
        super(MobEffectCategory.HARMFUL, 0);
    }

    public void initializeClient(@NotNull Consumer<IClientMobEffectExtensions> consumer) {
    }

    public boolean m_6584_(int p_19455_, int p_19456_) {
        return true;
    }

    @Override
    @NotNull
    public String m_19481_() {
        return super.m_19481_();
    }
}

/*
 * Base for beneficial effects without BaseEffect's recording: it sets the BENEFICIAL category,
 * leaves initializeClient empty, makes m_6584_ return true for any arguments and passes m_19481_
 * through to super.
 */
package net.dalravan.bluearchivescraft.potion.base;

import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import org.jetbrains.annotations.NotNull;

public class BaseOtherGoodEffect extends MobEffect {
    public BaseOtherGoodEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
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

// Stand-in for net.minecraft.world.effect.MobEffectCategory, which can't be had here.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}

// Stand-in for net.minecraft.world.effect.MobEffectCategory, which can't be had here.
package net.minecraft.world.effect;

public class MobEffectCategory {
}

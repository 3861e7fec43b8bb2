// Stand-in for net.minecraft.world.effect.MobEffectInstance, which can't be had here.
package net.minecraft.world.effect;

public class MobEffectInstance {
}

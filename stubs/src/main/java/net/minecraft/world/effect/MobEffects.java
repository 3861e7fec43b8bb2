// Stand-in for net.minecraft.world.effect.MobEffects, which can't be had here.
package net.minecraft.world.effect;

public class MobEffects {
}

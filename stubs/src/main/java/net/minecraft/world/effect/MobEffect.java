// Stand-in for net.minecraft.world.effect.MobEffect, which can't be had here.
package net.minecraft.world.effect;

public class MobEffect {
}

// Stand-in for net.minecraft.world.damagesource.DamageType, which can't be had here.
package net.minecraft.world.damagesource;

public class DamageType {
}

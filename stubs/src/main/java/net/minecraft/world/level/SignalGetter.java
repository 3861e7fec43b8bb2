// Stand-in for net.minecraft.world.level.SignalGetter, which can't be had here.
package net.minecraft.world.level;

public class SignalGetter {
}

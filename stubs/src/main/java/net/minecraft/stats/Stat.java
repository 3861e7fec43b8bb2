// Stand-in for net.minecraft.stats.Stat, which can't be had here.
package net.minecraft.stats;

public class Stat<T> {
}

// Stand-in for net.minecraft.stats.Stats, which can't be had here.
package net.minecraft.stats;

public class Stats {
}

// Stand-in for net.minecraft.world.item.Tiers, which can't be had here.
package net.minecraft.world.item;

public class Tiers {
}

// Stand-in for net.minecraft.world.item.Tier, which can't be had here.
package net.minecraft.world.item;

public class Tier {
}

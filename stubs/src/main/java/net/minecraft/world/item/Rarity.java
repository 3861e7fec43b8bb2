// Stand-in for net.minecraft.world.item.Rarity, which can't be had here.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}

// Stand-in for net.minecraft.world.item.enchantment.Enchantments, which can't be had here.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}

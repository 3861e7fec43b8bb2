// Stand-in for net.minecraft.world.item.enchantment.Enchantment, which can't be had here.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}

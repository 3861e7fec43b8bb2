// Stand-in for net.minecraft.world.item.enchantment.EnchantmentCategory, which can't be had here.
package net.minecraft.world.item.enchantment;

public enum EnchantmentCategory {
    BREAKABLE;
}

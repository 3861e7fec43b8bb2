// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper, which can't be had here.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        return 0; // TODO(item)
    }
}

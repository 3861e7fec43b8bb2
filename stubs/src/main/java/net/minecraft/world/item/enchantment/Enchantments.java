// Stand-in for net.minecraft.world.item.enchantment.Enchantments, which can't be had here.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44956_ = new Enchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, new net.minecraft.world.entity.EquipmentSlot[0]);
}

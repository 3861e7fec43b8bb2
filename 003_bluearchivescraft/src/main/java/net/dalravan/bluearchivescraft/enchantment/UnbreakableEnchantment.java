/*
 * Defines a very rare enchantment for breakable items in every equipment slot; the stack check
 * accepts any item, while both boolean flag overrides return false.
 */
package net.dalravan.bluearchivescraft.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class UnbreakableEnchantment extends Enchantment {
    public UnbreakableEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values());
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return true;
    }



    @Override
    public boolean m_6592_() {
        return false;
    }

    @Override
    public boolean m_6594_() {
        return false;
    }
}

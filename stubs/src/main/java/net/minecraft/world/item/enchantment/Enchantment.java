// Stand-in for net.minecraft.world.item.enchantment.Enchantment, which can't be had here.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;
    private final EquipmentSlot[] slots;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.slots = slots;
    }

    /** canEnchant */
    public boolean m_6081_(ItemStack stack) {
        return this.f_44672_.m_7454_(stack.m_41720_());
    }

    /** getMaxLevel */
    public int m_6586_() {
        return 1;
    }

    /** isTreasureOnly */
    public boolean m_6592_() {
        return false;
    }

    /** isTradeable */
    public boolean m_6594_() {
        return true;
    }

    /**
     * Only VERY_RARE exists here; the game's Rarity also has COMMON, UNCOMMON and RARE, each with
     * a weight.
     */
    public enum Rarity {
        VERY_RARE;
    }
}

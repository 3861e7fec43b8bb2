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

    public boolean m_6081_(ItemStack stack) {
        return false; // TODO(item)
    }

    public int m_6586_() {
        return 1;
    }

    public boolean m_6592_() {
        return false;
    }

    public boolean m_6594_() {
        return true;
    }

    public enum Rarity {
        VERY_RARE;
    }
}

// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper, which can't be had here.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** The level stored in the stack's Enchantments list ({id, lvl}, as ItemStack.m_41663_ writes it), or 0. */
    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_() || stack.m_41783_() == null) {
            return 0;
        }
        String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment));
        ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id.equals(entry.m_128461_("id"))) {
                return entry.m_128448_("lvl");
            }
        }
        return 0;
    }
}

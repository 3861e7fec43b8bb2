// Stand-in for net.minecraft.world.item.alchemy.PotionUtils, which can't be had here.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    /** getPotion: the potion named by the stack's "Potion" tag; none gives the empty potion. */
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? Potions.f_43598_ : Potions.byName(tag.m_128461_("Potion"));
    }
}
